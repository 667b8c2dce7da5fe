package com.soldelio.giants.perf;

import com.soldelio.giants.entity.StormGiantEntity;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.level.Level;

/**
 * Counts entities of one type currently loaded in each {@link Level}, maintained by {@link #onLoad}/
 * {@link #onUnload}. Cleared on server stop.
 */
public final class LoadedCount {

    /** Storm giants, counted per level. */
    public static final LoadedCount STORM_GIANT = new LoadedCount(StormGiantEntity.class);

    /**
     * Matched with isInstance, so subclasses are counted too.
     */
    public final Class<? extends Entity> type;
    // Mutable counts keyed by level identity.
    private final Map<Level, int[]> perLevel = new IdentityHashMap<>();

    private LoadedCount(Class<? extends Entity> type) {
        this.type = type;
    }

    /** How many are loaded in {@code level}. Always {@code >= 0} once load/unload are balanced. */
    public int in(Level level) {
        int[] n = perLevel.get(level);
        return n == null ? 0 : n[0];
    }

    public static void onLoad(Entity entity, Level level) {
        // Only storm giants are counted; any other entity is ignored.
        if (STORM_GIANT.type.isInstance(entity)) STORM_GIANT.perLevel.computeIfAbsent(level, k -> new int[1])[0]++;
    }

    public static void onUnload(Entity entity, Level level) {
        // An unload with no matching load creates the entry and leaves it at -1.
        if (STORM_GIANT.type.isInstance(entity)) STORM_GIANT.perLevel.computeIfAbsent(level, k -> new int[1])[0]--;
    }

    /** Clears the counts on server stop. */
    public static void onServerStopped() {
        STORM_GIANT.perLevel.clear();
    }

    /**
     * An {@link AvoidEntityGoal} that can only start while at least one entity tracked by {@code count} is
     * loaded in the mob's level.
     */
    public static final class AvoidGoal<T extends LivingEntity> extends AvoidEntityGoal<T> {
        private final LoadedCount count;

        public AvoidGoal(PathfinderMob mob, LoadedCount count, Class<T> type, float dist, double walk, double sprint) {
            super(mob, type, dist, walk, sprint);
            this.count = count;
        }

        @Override
        public boolean canUse() {
            // The count check comes first, so the nearby-entity search in super.canUse is skipped
            // while none is loaded in this level.
            return count.in(mob.level()) > 0 && super.canUse();
        }
    }
}
