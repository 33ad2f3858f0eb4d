package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

/** Stand-in for Minecraft's LookAtPlayerGoal (host). */
public class LookAtPlayerGoal extends Goal {
    /**
     * The arguments are ignored, and the goal does nothing here.
     */
    public LookAtPlayerGoal(Mob mob, Class<? extends Entity> lookAtType, float lookDistance) {
    }
}
