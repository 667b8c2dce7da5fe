package com.soldelio.giants;

import com.soldelio.giants.castle.StormCastle;
import com.soldelio.giants.entity.AbstractGiantEntity;
import com.soldelio.giants.entity.StormGiantEntity;
import com.soldelio.giants.harness.GiantHarness;
import com.soldelio.giants.harness.GiantRegistry;
import com.soldelio.giants.mixin.MobGoalSelectorAccessor;
import com.soldelio.giants.mixin.NearestAttackableTargetGoalAccessor;
import com.soldelio.giants.perf.LoadedCount;
import com.soldelio.giants.platform.GiantsPlatform;
import com.soldelio.giants.registry.ModItems;
import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.AvoidEntityGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.golem.IronGolem;
import net.minecraft.world.entity.animal.golem.SnowGolem;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.Vec3;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loader-independent hooks and shared definitions; each loader forwards its callbacks here.
 */
public class JrhGiants {
    public static final String MOD_ID = "jrhgiants";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // Common platform-free hooks; the loaders delegate their callbacks here.
    // Biomes each giant spawns in, with its spawn weight.
    public static final List<ResourceKey<Biome>> HILL_GIANT_BIOMES = List.of(
        Biomes.WINDSWEPT_HILLS,
        Biomes.WINDSWEPT_FOREST,
        Biomes.WINDSWEPT_GRAVELLY_HILLS,
        Biomes.MEADOW,
        Biomes.STONY_PEAKS,
        Biomes.SAVANNA_PLATEAU,
        Biomes.FOREST,
        Biomes.FLOWER_FOREST,
        Biomes.TAIGA,
        Biomes.OLD_GROWTH_PINE_TAIGA,
        Biomes.DARK_FOREST);
    public static final int HILL_GIANT_SPAWN_WEIGHT = 6;
    // Frost Giant: snowy biomes.
    public static final List<ResourceKey<Biome>> FROST_GIANT_BIOMES = List.of(
        Biomes.SNOWY_PLAINS,
        Biomes.SNOWY_TAIGA,
        Biomes.ICE_SPIKES,
        Biomes.SNOWY_SLOPES,
        Biomes.FROZEN_PEAKS,
        Biomes.GROVE);
    public static final int FROST_GIANT_SPAWN_WEIGHT = 6;
    // Stone Giant: rocky and mountain biomes.
    public static final List<ResourceKey<Biome>> STONE_GIANT_BIOMES = List.of(
        Biomes.JAGGED_PEAKS,
        Biomes.STONY_SHORE,
        Biomes.STONY_PEAKS,
        Biomes.WINDSWEPT_HILLS,
        Biomes.WINDSWEPT_GRAVELLY_HILLS,
        Biomes.WINDSWEPT_FOREST,
        Biomes.GROVE,
        Biomes.SNOWY_SLOPES);
    public static final int STONE_GIANT_SPAWN_WEIGHT = 6;
    // Fire Giant: the badlands only.
    public static final List<ResourceKey<Biome>> FIRE_GIANT_BIOMES = List.of(
        Biomes.BADLANDS,
        Biomes.ERODED_BADLANDS,
        Biomes.WOODED_BADLANDS);
    /**
     * Twice the weight of the other giants.
     */
    public static final int FIRE_GIANT_SPAWN_WEIGHT = 12;
    public static GiantsPlatform PLATFORM;

    /**
     * The mod's creative tab key, shared by both loaders.
     */
    public static final ResourceKey<CreativeModeTab> TAB_KEY = ResourceKey.create(
        Registries.CREATIVE_MODE_TAB,
        Identifier.fromNamespaceAndPath(MOD_ID, "main"));

    /**
     * The tab's title and icon, defined once for both loaders.
     */
    public static CreativeModeTab.Builder tabTitleAndIcon(CreativeModeTab.Builder builder) {
        return builder
            .title(Component.translatable("itemGroup.jrhgiants.main"))
            // The icon is the deepslate pickaxe.
            .icon(() -> new ItemStack(ModItems.DEEPSLATE_PICKAXE));
    }

    /**
     * The tab's contents, in display order. Adding an item means adding its Item reference here.
     */
    public static List<Item> tabItems() {
        // Immutable; the order here is the order shown in the tab.
        return List.of(
            ModItems.DEEPSLATE_PICKAXE,
            ModItems.HILL_GIANT_SPAWN_EGG,
            ModItems.FROST_GIANT_SPAWN_EGG,
            ModItems.STORM_GIANT_SPAWN_EGG,
            ModItems.STONE_GIANT_SPAWN_EGG,
            ModItems.FIRE_GIANT_SPAWN_EGG);
    }

    public static void onEntityLoad(Entity entity, ServerLevel world) {
        if (entity instanceof PathfinderMob mob) {
            GoalSelector selector = ((MobGoalSelectorAccessor) mob).jrhgiants$getGoalSelector();
            // Namespaced form such as "minecraft:creeper", matching the ids in HillGiantIds.
            String typeId = EntityType.getKey(entity.getType()).toString();

            // Listed mobs flee every giant; every other mob (except giants and golems) flees the Storm Giant.
            if (HillGiantIds.FLEES_HILL_GIANT.contains(typeId)) {
                // Priority 3, avoid within 16 blocks, walk speed multiplier 1.0 and sprint 1.2.
                // Listed mobs take this branch only and never also get the Storm Giant goal.
                selector.addGoal(3, new AvoidEntityGoal<>(mob, AbstractGiantEntity.class, 16.0F, 1.0, 1.2));
            } else if (fearsTheStormGiant(mob)) {
                selector.addGoal(3, new LoadedCount.AvoidGoal<>(
                    mob, LoadedCount.STORM_GIANT, StormGiantEntity.class, 16.0F, 1.0, 1.2));
            }

            // Golems keep their proactive targeting but leave giants alone.
            if (mob instanceof IronGolem || mob instanceof SnowGolem) {
                // The flag selects the iron golem filter, which also spares creepers; a snow golem
                // targets any enemy.
                exemptGiantsFromGolemProactiveTargeting(mob, mob instanceof IronGolem);
            }
        }

        // Record each loaded giant in the registry once, with the current game time.
        if (entity instanceof AbstractGiantEntity giant) {
            // The game time at load is what gets recorded with the type id, UUID and position.
            GiantRegistry.get(world).recordIfAbsent(EntityType.getKey(giant.getType()).toString(),
                giant.getUUID(), giant.blockPosition(), world.getGameTime());
        }
    }

    public static void onAfterDeath(LivingEntity entity) {
        // Client-side deaths are ignored; the registry exists per server level.
        if (entity instanceof AbstractGiantEntity && entity.level() instanceof ServerLevel level) {
            GiantRegistry.get(level).remove(entity.getUUID());
        }
    }

    /* ─── Commands (operator-only) ─── */

    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        // /stormcastle builds a storm castle at the caller's x/z; refused outside permitted dimensions.
        dispatcher.register(Commands.literal("stormcastle")
            .requires(Commands.hasPermission(
                Commands.LEVEL_GAMEMASTERS))
            .executes(ctx -> {
                ServerLevel world = ctx.getSource().getLevel();
                // A refused dimension ends the command with result 0 before anything is built.
                if (DimensionRules.refuse(world, ctx.getSource().getPlayer())) return 0;
                Vec3 self = ctx.getSource().getPosition();
                // Floor rather than a cast so negative coordinates round down: x = -3.7 gives -4,
                // where a cast gives -3.
                int castleX = (int) Math.floor(self.x), castleZ = (int) Math.floor(self.z);
                boolean placed = StormCastle.forceSpawnCastle(world, castleX, castleZ);
                // The true flag also broadcasts the result to other operators.
                ctx.getSource().sendSuccess(() -> Component.literal(
                    placed ? "Storm castle built at Y=280."
                            : "No clear space at Y=280 here to build."), true);
                // The command result is 1 only when a castle was placed.
                return placed ? 1 : 0;
            }));
        // Harness commands share this dispatcher, so they are registered on the same call.
        GiantHarness.registerCommands(dispatcher);
    }

    /* ─── Targeting and avoidance helpers ─── */

    /**
     * Whether a mob flees the Storm Giant: every mob except giants, Iron Golems and Snow Golems.
     */
    private static boolean fearsTheStormGiant(PathfinderMob mob) {
        return !(mob instanceof AbstractGiantEntity)
            && !(mob instanceof IronGolem)
            && !(mob instanceof SnowGolem);
    }

    /**
     * Replaces the golem's proactive "nearest Mob" target goals with equivalents that skip giants.
     * Iron golems target enemies other than creepers; snow golems target any enemy.
     */
    private static void exemptGiantsFromGolemProactiveTargeting(Mob golem,
                                                                 boolean ironGolem) {
        // This is the target selector, not the movement goal selector used in onEntityLoad.
        GoalSelector target = ((MobGoalSelectorAccessor) golem).jrhgiants$getTargetSelector();
        List<Goal> mobTargetGoals = new ArrayList<>();
        // If several goals match, all of them are removed and a single replacement takes the
        // priority of the last one seen.
        int priority = -1;
        for (WrappedGoal wrapped : target.getAvailableGoals()) {
            Goal inner = wrapped.getGoal();
            if (inner instanceof NearestAttackableTargetGoal<?> nat
                    && ((NearestAttackableTargetGoalAccessor) nat).jrhgiants$getTargetType() == Mob.class) {
                mobTargetGoals.add(inner);
                priority = wrapped.getPriority();
            }
        }
        // No matching goal means nothing to replace, and no new goal is added.
        if (mobTargetGoals.isEmpty()) return;
        // Removal happens after the scan so the goal set is not changed while it is being
        // iterated.
        for (Goal goal : mobTargetGoals) target.removeGoal(goal);

        // Each replacement also targets Mob.class, so a repeat call swaps it for an equivalent
        // goal rather than adding a second one. Iron golem: recheck interval 5, no sight or reach
        // requirement; snow golem: interval 10, sight required.
        if (ironGolem) {
            // Iron golem: enemies, but no creepers and no giants.
            target.addGoal(priority, new NearestAttackableTargetGoal<>(golem, Mob.class, 5,
                false, false, (entity, lvl) -> entity instanceof Enemy
                    && !(entity instanceof Creeper)
                    && !(entity instanceof AbstractGiantEntity)));
        } else {
            // Snow golem: enemies, but no giants.
            target.addGoal(priority, new NearestAttackableTargetGoal<>(golem, Mob.class, 10,
                true, false, (entity, lvl) -> entity instanceof Enemy
                    && !(entity instanceof AbstractGiantEntity)));
        }
    }
}
