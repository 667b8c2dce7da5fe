// Stand-in for Minecraft's GoalSelector: stops goals that cannot go on, starts usable goals in priority order
// when their flags are free or held by a lower-priority interruptable goal, then ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> locks = new EnumMap<>(Goal.Flag.class);

    public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }

    public void removeGoal(Goal goal) {
        for (WrappedGoal w : List.copyOf(availableGoals)) {
            if (w.getGoal() != goal) continue;
            if (w.isRunning()) w.stop();
            availableGoals.remove(w);
        }
        locks.values().removeIf(w -> w.getGoal() == goal);
    }

    public Set<WrappedGoal> getAvailableGoals() { return availableGoals; }

    public void tick() {
        List<WrappedGoal> goals = new ArrayList<>(availableGoals);
        for (WrappedGoal w : goals) if (w.isRunning() && !w.getGoal().canContinueToUse()) w.stop();
        locks.values().removeIf(w -> !w.isRunning());
        // Goals are tried in priority order here; Minecraft's selector tries them in the order
        // they were added.
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
        for (WrappedGoal w : goals) {
            if (w.isRunning() || !availableGoals.contains(w)) continue;
            boolean free = w.getGoal().getFlags().stream().allMatch(f -> !locks.containsKey(f) || !locks.get(f).isRunning() || locks.get(f).canBeReplacedBy(w));
            if (!free || !w.getGoal().canUse()) continue;
            for (Goal.Flag f : w.getGoal().getFlags()) {
                WrappedGoal old = locks.put(f, w);
                if (old != null && old.isRunning()) old.stop();
            }
            w.start();
        }
        for (WrappedGoal w : goals) if (w.isRunning()) w.getGoal().tick();
    }
}
