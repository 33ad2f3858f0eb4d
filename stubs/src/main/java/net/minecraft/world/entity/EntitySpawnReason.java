package net.minecraft.world.entity;

/** Stand-in for Minecraft's EntitySpawnReason (host). */
public enum EntitySpawnReason {
    NATURAL
}
