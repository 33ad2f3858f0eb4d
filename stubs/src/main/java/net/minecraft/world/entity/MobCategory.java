package net.minecraft.world.entity;

/** Stand-in for Minecraft's MobCategory (host). */
public enum MobCategory {
    CREATURE, MISC
}
