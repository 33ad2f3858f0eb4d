package net.minecraft.world.entity.ai.goal;

/** Stand-in for Minecraft's Goal (host): mob AI is not run by the stand-in. */
public abstract class Goal {
}
