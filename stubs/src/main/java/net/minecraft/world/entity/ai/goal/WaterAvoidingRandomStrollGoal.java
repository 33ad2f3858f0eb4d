package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

/** Stand-in for Minecraft's WaterAvoidingRandomStrollGoal (host). */
public class WaterAvoidingRandomStrollGoal extends Goal {
    /**
     * The arguments are ignored, and the goal does nothing here.
     */
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
    }
}
