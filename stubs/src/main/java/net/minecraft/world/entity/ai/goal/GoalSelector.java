package net.minecraft.world.entity.ai.goal;

/** Stand-in for Minecraft's GoalSelector (host). */
public class GoalSelector {
    public void addGoal(int priority, Goal goal) {
    }
}
