/*
 * Registers the sound events of five giant types, each under the jrhgiants namespace with an id
 * shaped entity.<giant>.<sound>. register() fills the public fields, which stay null until it has
 * run, so it must be called before any giant plays a sound. Ambient, hurt, death and step sounds,
 * and the fire giant's sizzle, go through registerVariable, whose hearing distance grows with
 * playback volume. Attack wind-ups, impacts, throws and the enrage cue go through registerFixed
 * with one shared range.
 */
package com.soldelio.giants.registry;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

/**
 * Giant-family sound events. Ability sounds use a fixed range of {@link #DRAMA_RANGE};
 * all others use a variable range that scales with volume.
 */
public final class ModSounds {

    private ModSounds() {}

    // ── Hill Giant ────────────────────────────────────────────────────────────

    public static SoundEvent GIANT_AMBIENT;
    public static SoundEvent GIANT_HURT;
    public static SoundEvent GIANT_DEATH;
    public static SoundEvent GIANT_STEP;
    public static SoundEvent GIANT_POUND_WINDUP;
    public static SoundEvent GIANT_POUND_IMPACT;
    public static SoundEvent GIANT_ENRAGE;

    // ── Frost Giant ───────────────────────────────────────────────────────────

    public static SoundEvent FROST_GIANT_AMBIENT;
    public static SoundEvent FROST_GIANT_HURT;
    public static SoundEvent FROST_GIANT_DEATH;
    public static SoundEvent FROST_GIANT_STEP;
    public static SoundEvent FROST_GIANT_POUND_WINDUP;
    public static SoundEvent FROST_GIANT_POUND_IMPACT;

    // ── Storm Giant ───────────────────────────────────────────────────────────

    public static SoundEvent STORM_GIANT_AMBIENT;
    public static SoundEvent STORM_GIANT_HURT;
    public static SoundEvent STORM_GIANT_DEATH;
    public static SoundEvent STORM_GIANT_STEP;
    public static SoundEvent STORM_GIANT_LIGHTNING_WINDUP;
    public static SoundEvent STORM_GIANT_LIGHTNING_STRIKE;

    // ── Stone Giant ───────────────────────────────────────────────────────────

    public static SoundEvent STONE_GIANT_AMBIENT;
    public static SoundEvent STONE_GIANT_HURT;
    public static SoundEvent STONE_GIANT_DEATH;
    public static SoundEvent STONE_GIANT_STEP;
    public static SoundEvent STONE_GIANT_THROW;
    public static SoundEvent STONE_GIANT_BOULDER_IMPACT;

    // ── Fire Giant ────────────────────────────────────────────────────────────

    public static SoundEvent FIRE_GIANT_AMBIENT;
    public static SoundEvent FIRE_GIANT_HURT;
    public static SoundEvent FIRE_GIANT_DEATH;
    public static SoundEvent FIRE_GIANT_STEP;
    public static SoundEvent FIRE_GIANT_SIZZLE;

    // Fixed hearing range for ability sounds
    private static final float DRAMA_RANGE = 32.0F;

    /**
     * Run this only once, since the registry rejects an id that is already registered.
     */
    public static void register() {
        GIANT_AMBIENT = registerVariable("entity.hill_giant.ambient");
        GIANT_HURT = registerVariable("entity.hill_giant.hurt");
        GIANT_DEATH = registerVariable("entity.hill_giant.death");
        GIANT_STEP = registerVariable("entity.hill_giant.step");
        // Wind-up and impact share the same fixed range, so a player who hears the attack start
        // also hears it land.
        GIANT_POUND_WINDUP = registerFixed("entity.hill_giant.pound_windup", DRAMA_RANGE);
        GIANT_POUND_IMPACT = registerFixed("entity.hill_giant.pound_impact", DRAMA_RANGE);
        GIANT_ENRAGE = registerFixed("entity.hill_giant.enrage", DRAMA_RANGE);

        FROST_GIANT_AMBIENT = registerVariable("entity.frost_giant.ambient");
        FROST_GIANT_HURT = registerVariable("entity.frost_giant.hurt");
        FROST_GIANT_DEATH = registerVariable("entity.frost_giant.death");
        FROST_GIANT_STEP = registerVariable("entity.frost_giant.step");
        FROST_GIANT_POUND_WINDUP = registerFixed("entity.frost_giant.pound_windup", DRAMA_RANGE);
        FROST_GIANT_POUND_IMPACT = registerFixed("entity.frost_giant.pound_impact", DRAMA_RANGE);

        STORM_GIANT_AMBIENT = registerVariable("entity.storm_giant.ambient");
        STORM_GIANT_HURT = registerVariable("entity.storm_giant.hurt");
        STORM_GIANT_DEATH = registerVariable("entity.storm_giant.death");
        STORM_GIANT_STEP = registerVariable("entity.storm_giant.step");
        STORM_GIANT_LIGHTNING_WINDUP = registerFixed("entity.storm_giant.lightning_windup", DRAMA_RANGE);
        STORM_GIANT_LIGHTNING_STRIKE = registerFixed("entity.storm_giant.lightning_strike", DRAMA_RANGE);

        STONE_GIANT_AMBIENT = registerVariable("entity.stone_giant.ambient");
        STONE_GIANT_HURT = registerVariable("entity.stone_giant.hurt");
        STONE_GIANT_DEATH = registerVariable("entity.stone_giant.death");
        STONE_GIANT_STEP = registerVariable("entity.stone_giant.step");
        // Throw and boulder impact are fixed-range as well, so a player far from a stone giant
        // still hears the rock.
        STONE_GIANT_THROW = registerFixed("entity.stone_giant.throw", DRAMA_RANGE);
        STONE_GIANT_BOULDER_IMPACT = registerFixed("entity.stone_giant.boulder_impact", DRAMA_RANGE);

        FIRE_GIANT_AMBIENT = registerVariable("entity.fire_giant.ambient");
        FIRE_GIANT_HURT = registerVariable("entity.fire_giant.hurt");
        FIRE_GIANT_DEATH = registerVariable("entity.fire_giant.death");
        FIRE_GIANT_STEP = registerVariable("entity.fire_giant.step");
        // Unlike the other non-basic sounds, sizzle uses variable range, so how far it carries
        // depends on the volume it is played at.
        FIRE_GIANT_SIZZLE = registerVariable("entity.fire_giant.sizzle");
    }

    /**
     * Variable range is 16 blocks at volume 1.0 or less and 16 × volume above that, so volume 3.0
     * reaches 48 blocks.
     */
    private static SoundEvent registerVariable(String path) {
        // One id serves as both the registry key and the sound's location, which the client
        // resolves against the mod's sound definitions.
        Identifier id = Identifier.fromNamespaceAndPath("jrhgiants", path);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id,
                SoundEvent.createVariableRangeEvent(id));
    }

    /**
     * The range passed in replaces the volume-based distance entirely.
     */
    private static SoundEvent registerFixed(String path, float range) {
        Identifier id = Identifier.fromNamespaceAndPath("jrhgiants", path);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id,
                SoundEvent.createFixedRangeEvent(id, range));
    }
}
