package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's GoalSelector (host): keeps a mob's goals. */
public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(goal);
    }
}
