package net.minecraft.world.entity.ai.goal;

/** Stand-in for Minecraft's Goal (host). */
public abstract class Goal {
}
