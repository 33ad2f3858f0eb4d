package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

/** Stand-in for Minecraft's SoundEvent (host). */
public record SoundEvent(Identifier location) {
}
