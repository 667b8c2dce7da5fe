/*
 * Persists a per-level list of giant records as saved data, encoded through the codecs under a
 * "giants" list. A record is added only when its UUID is not yet present and removed by UUID, and
 * each real change calls setDirty so the level saves it. The census reads the list through
 * entries().
 */
package com.soldelio.giants.harness;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Per-level registry of recorded giants, for the test harness
 * ({@code /giantcensus}). Entries record the type, UUID, spawn position and
 * game time so a census can show where each giant is, how long it's been
 * alive, and how far it moved vertically from its spawn Y.
 */
public class GiantRegistry extends SavedData {

    public record Entry(String type, UUID uuid, BlockPos spawnPos, long spawnTime) {}

    /**
     * These field names ("type", "uuid", "pos", "time") are the keys in the saved data, so
     * renaming them changes what existing saves decode.
     */
    public static final Codec<Entry> ENTRY_CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.STRING.fieldOf("type").forGetter(Entry::type),
            UUIDUtil.CODEC.fieldOf("uuid").forGetter(Entry::uuid),
            BlockPos.CODEC.fieldOf("pos").forGetter(Entry::spawnPos),
            Codec.LONG.fieldOf("time").forGetter(Entry::spawnTime)
    ).apply(i, Entry::new));

    public static final Codec<GiantRegistry> CODEC = RecordCodecBuilder.create(i -> i.group(
            ENTRY_CODEC.listOf().fieldOf("giants").forGetter(g -> g.entries)
    ).apply(i, GiantRegistry::new));

    /**
     * Binds the storage id, the no-argument constructor used when nothing is saved yet, and the
     * codec used to load and store.
     */
    public static final SavedDataType<GiantRegistry> TYPE = new SavedDataType<>(
            Identifier.fromNamespaceAndPath("jrhgiants", "giants"),
            GiantRegistry::new,
            CODEC,
            DataFixTypes.LEVEL
    );

    private final List<Entry> entries;

    public GiantRegistry() {
        this.entries = new ArrayList<>();
    }

    /**
     * Copies the decoded list into an ArrayList so that later adds and removes work whatever list
     * type the codec produced.
     */
    private GiantRegistry(List<Entry> entries) {
        this.entries = new ArrayList<>(entries);
    }

    /**
     * Loads the level's saved registry, or creates and stores an empty one the first time.
     */
    public static GiantRegistry get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    /**
     * A linear scan by UUID keeps the first record for a giant and ignores any later one; the
     * position is stored immutable so later changes to a mutable BlockPos do not alter it.
     */
    public void recordIfAbsent(String type, UUID uuid, BlockPos spawnPos, long spawnTime) {
        for (Entry e : entries) {
            if (e.uuid().equals(uuid)) {
                return; // already recorded
            }
        }
        entries.add(new Entry(type, uuid, spawnPos.immutable(), spawnTime));
        setDirty();
    }

    /**
     * setDirty is called only when removeIf actually removed an entry, so an unknown UUID causes
     * no save.
     */
    public void remove(UUID uuid) {
        if (entries.removeIf(e -> e.uuid().equals(uuid))) {
            setDirty();
        }
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<Entry> entries() {
        return entries;
    }
}
