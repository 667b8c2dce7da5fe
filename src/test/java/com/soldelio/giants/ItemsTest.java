/*
 * Checks the deepslate pickaxe's mining speed, drop rule, durability and anvil result, that each
 * spawn egg places its own entity type, and the creative tab's title, icon and item order, on one
 * shared world.
 */
package com.soldelio.giants;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.soldelio.giants.registry.ModEntities;
import com.soldelio.giants.registry.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 21 and 22: the deepslate pickaxe, the spawn eggs and the creative tab. */
class ItemsTest {
    static TestWorld world;

    @BeforeAll
    static void start() {
        world = TestWorld.start("neoforge");
        // The operator is moved to 5000, 5000, well away from the giants the eggs place.
        world.sendOperatorAway();
    }

    @Test
    void deepslatePickaxeIsFastAndDropsOnlyOnItsTagAndLastsLikeNetherite() {
        Item pickaxe = ModItems.DEEPSLATE_PICKAXE;
        ItemStack stack = new ItemStack(pickaxe);
        for (BlockState deepslate : List.of(Blocks.DEEPSLATE.defaultBlockState(), Blocks.COBBLED_DEEPSLATE.defaultBlockState())) {
            // Mining speed is 70 on both deepslate states and 1.0 on stone, so the pickaxe only
            // drops and only speeds up on deepslate.
            assertEquals(70.0F, pickaxe.getDestroySpeed(stack, deepslate));
            assertTrue(pickaxe.isCorrectToolForDrops(stack, deepslate));
        }
        assertEquals(1.0F, pickaxe.getDestroySpeed(stack, Blocks.STONE.defaultBlockState()));
        assertFalse(pickaxe.isCorrectToolForDrops(stack, Blocks.STONE.defaultBlockState()));
        assertEquals(2031, stack.getMaxDamage());
    }

    @Test
    void anvilGivesNothingForTheDeepslatePickaxeInEitherSlot() {
        // The menu here is created without a player.
        AnvilMenu anvil = new AnvilMenu();
        anvil.setItem(0, new ItemStack(Items.IRON_SWORD));
        // A lone sword in slot 0 shows up in output slot 2. Adding the pickaxe in slot 1, or
        // putting it in slot 0, leaves the output empty.
        assertTrue(anvil.getSlot(2).getItem().is(Items.IRON_SWORD));
        anvil.setItem(1, new ItemStack(ModItems.DEEPSLATE_PICKAXE));
        assertTrue(anvil.getSlot(2).getItem().isEmpty());
        anvil.setItem(1, ItemStack.EMPTY);
        anvil.setItem(0, new ItemStack(ModItems.DEEPSLATE_PICKAXE));
        assertTrue(anvil.getSlot(2).getItem().isEmpty());
    }

    @Test
    void eachSpawnEggSpawnsItsGiant() {
        Map<Item, EntityType<?>> eggs = Map.of(
                ModItems.HILL_GIANT_SPAWN_EGG, ModEntities.HILL_GIANT,
                ModItems.FROST_GIANT_SPAWN_EGG, ModEntities.FROST_GIANT,
                ModItems.STORM_GIANT_SPAWN_EGG, ModEntities.STORM_GIANT,
                ModItems.STONE_GIANT_SPAWN_EGG, ModEntities.STONE_GIANT,
                ModItems.FIRE_GIANT_SPAWN_EGG, ModEntities.FIRE_GIANT);
        // x grows by 100 before each use, placing the eggs at x=100 to 500 so the spawned giants
        // stay apart. Map.of iteration order is unspecified, but every pair is checked.
        int x = 0;
        for (Map.Entry<Item, EntityType<?>> egg : eggs.entrySet()) {
            Entity spawned = ((SpawnEggItem) egg.getKey()).useOn(world.level, new BlockPos(x += 100, 63, 0));
            assertEquals(egg.getValue(), spawned.getType());
            assertTrue(world.level.getAllEntities().contains(spawned));
        }
    }

    @Test
    void creativeTabShowsItsTitleIconAndSixItemsInOrder() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValueOrThrow(JrhGiants.TAB_KEY);
        // The title reads as its raw translation key.
        assertEquals("itemGroup.jrhgiants.main", tab.getDisplayName().getString());
        assertTrue(tab.getIconItem().is(ModItems.DEEPSLATE_PICKAXE));
        // The pickaxe comes first, then the eggs in the order hill, frost, storm, stone, fire.
        assertEquals(List.of(ModItems.DEEPSLATE_PICKAXE, ModItems.HILL_GIANT_SPAWN_EGG, ModItems.FROST_GIANT_SPAWN_EGG,
                ModItems.STORM_GIANT_SPAWN_EGG, ModItems.STONE_GIANT_SPAWN_EGG, ModItems.FIRE_GIANT_SPAWN_EGG), tab.getDisplayItems());
    }
}
