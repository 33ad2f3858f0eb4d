package net.minecraft.world.effect;

/** Stand-in for Minecraft's MobEffect (host). */
public class MobEffect {
}
