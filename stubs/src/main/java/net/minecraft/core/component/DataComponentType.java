package net.minecraft.core.component;

import com.google.gson.JsonElement;

import java.util.function.Function;

/** Stand-in for Minecraft's DataComponentType (host). */
public record DataComponentType<T>(String id, Function<T, JsonElement> encoder, Function<JsonElement, T> decoder) {
}
