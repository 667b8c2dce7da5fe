// Stand-in for NeoForge's RegisterSpawnPlacementsEvent.
package net.neoforged.neoforge.event.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnPlacementType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {
    public enum Operation { REPLACE, OR, AND }

    public <T extends Mob> void register(EntityType<T> type, SpawnPlacementType placement, Heightmap.Types heightmap,
                                         SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        // Ignores the operation, unlike NeoForge, which replaces, ORs or ANDs with an existing
        // predicate.
        SpawnPlacements.register(type, placement, heightmap, predicate);
    }
}
