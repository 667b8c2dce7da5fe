package com.soldelio.giants;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * JRHGiants-wide dimension guard.
 *
 * <p>The mod is OVERWORLD-ONLY. Call sites check {@link #isAllowedDimension(Level)} before they act, or
 * {@link #refuse(Level, Player)} when a player should be told why nothing happened.
 *
 * <p>One predicate, one refusal message.
 */
public final class DimensionRules {

    private DimensionRules() {}

    /** Refusal message shown when a giant tool is used outside the overworld. */
    public static final String REFUSAL_MESSAGE =
            "No storm gathers here -- the giants keep to the surface world.";

    /**
     * An off-target dimension key, used by the dimension-guard probe to observe a denial.
     */
    public static final ResourceKey<Level> FANTASY_DIMENSION = ResourceKey.create(
            Registries.DIMENSION,
            Identifier.fromNamespaceAndPath("jrhfantasy", "fantasy"));

    /**
     * The single source of truth. Keyed on the {@link ResourceKey} so it can be tested without a loaded
     * Level, through the same predicate the gameplay call sites use.
     */
    public static boolean isAllowedKey(ResourceKey<Level> dimension) {
        // This is a reference comparison. It holds because ResourceKey instances are interned, so
        // any key with the overworld id is this same object.
        return dimension == Level.OVERWORLD;
    }

    /**
     * WHITELIST: the mod acts only in {@code minecraft:overworld}.
     *
     * <p>Everything else -- the fantasy dimension included -- is denied. The whitelist reads the live
     * {@link Level#dimension()} key, so any other dimension is refused without needing to be listed.
     */
    public static boolean isAllowedDimension(Level level) {
        // level must not be null. Only its dimension key is read.
        return isAllowedKey(level.dimension());
    }

    /**
     * The player-facing refusal: if {@code level} is not a dimension the mod acts in, message the
     * player and report {@code true} so the caller knows to abort.
     *
     * <p>Nothing is mutated either way. A {@code null} player is allowed and the refusal is then silent.
     */
    public static boolean refuse(Level level, Player player) {
        // Inside an allowed dimension nothing is sent, and false tells the caller to go on.
        if (isAllowedDimension(level)) return false;
        if (player != null) {
            player.sendSystemMessage(Component.literal(REFUSAL_MESSAGE).withStyle(ChatFormatting.RED));
        }
        // This is true even when no player was messaged, so callers abort the same way for console
        // or command-block sources.
        return true;
    }
}
