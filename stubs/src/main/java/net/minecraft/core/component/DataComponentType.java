package net.minecraft.core.component;

import com.google.gson.JsonElement;

import java.util.function.Function;

/** Stand-in for Minecraft's DataComponentType (host): an item component with its JSON form. */
public record DataComponentType<T>(String id, Function<T, JsonElement> encoder, Function<JsonElement, T> decoder) {
    @Override
    public String toString() {
        return id;
    }
}
