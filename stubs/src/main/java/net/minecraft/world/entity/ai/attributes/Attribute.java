package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft's Attribute (host). */
public record Attribute(String name) {
}
