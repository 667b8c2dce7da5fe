package com.soldelio.giants;

import java.util.Set;

/**
 * Entity type ids describing the Hill Giant's relationships with other mobs.
 */
public final class HillGiantIds {
    /**
     * Constants only. Set.of rejects duplicate and null elements, so repeating an id makes class
     * initialisation fail.
     */
    private HillGiantIds() {}

    /**
     * Entity type ids that Hill Giants do not target.
     */
    public static final Set<String> EXEMPT_FROM_TARGETING = Set.of(
        "minecraft:creeper", "minecraft:enderman", "jrhgiants:hill_giant",
        "jrhcreatures:goblin", "jrhcreatures:hobgoblin", "jrhcreatures:gnoll",
        "jrhcreatures:gnoll_king", "minecraft:sheep");

    /**
     * Entity type ids that flee from giants.
     */
    public static final Set<String> FLEES_HILL_GIANT = Set.of(
        "minecraft:creeper", "jrhcreatures:goblin", "jrhcreatures:hobgoblin",
        "jrhcreatures:gnoll", "jrhcreatures:gnoll_king");
}
