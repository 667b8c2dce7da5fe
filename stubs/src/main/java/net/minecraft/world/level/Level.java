// Stand-in for Minecraft's Level: flat ground up to GROUND_TOP, placed blocks in a map, one biome, time,
// weather and the entities in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    public static final int GROUND_TOP = 63;
    public static final int MIN_Y = -64;

    private final ResourceKey<Level> dimension;
    private final RandomSource random = RandomSource.create();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private int topPlaced = GROUND_TOP;
    private ResourceKey<Biome> biome;
    protected long gameTime;
    protected long dayTime;
    private boolean raining;
    private boolean thundering;

    protected Level(ResourceKey<Level> dimension, ResourceKey<Biome> biome) {
        this.dimension = dimension;
        this.biome = biome;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(path));
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return false; }
    public RandomSource getRandom() { return random; }
    public long getGameTime() { return gameTime; }
    public void setDayTime(long time) { dayTime = time; }
    public boolean isDay() { return dayTime % 24000 < 13000; }
    public int getMinY() { return MIN_Y; }

    public BlockState getBlockState(BlockPos pos) {
        BlockState placed = blocks.get(pos.asLong());
        if (placed != null) return placed;
        if (pos.getY() > GROUND_TOP || pos.getY() < MIN_Y) return Blocks.AIR.defaultBlockState();
        return (pos.getY() == GROUND_TOP ? Blocks.GRASS_BLOCK : Blocks.STONE).defaultBlockState();
    }

    /**
     * Accepts any height and always returns true; Minecraft's returns false outside the build
     * limits.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos.asLong(), state);
        if (!state.isAir()) topPlaced = Math.max(topPlaced, pos.getY());
        return true;
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = topPlaced; y >= MIN_Y; y--) {
            if (!getBlockState(new BlockPos(x, y, z)).isAir()) return y + 1;
        }
        return MIN_Y;
    }

    /**
     * Returns the single level-wide biome for any position.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return new Holder<>(biome, Biome.ANY); }
    public void setBiome(ResourceKey<Biome> biome) { this.biome = biome; }

    public boolean isRaining() { return raining; }
    public boolean isThundering() { return raining && thundering; }
    public void setWeatherParameters(boolean raining, boolean thundering) { this.raining = raining; this.thundering = thundering; }
    public boolean canSeeSky(BlockPos pos) { return getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) <= pos.getY(); }
    /**
     * Ignores the biome; Minecraft's is false where the biome's precipitation is snow or none.
     */
    public boolean isRainingAt(BlockPos pos) { return isRaining() && canSeeSky(pos); }

    /** True when the straight line between the two points passes through air only. */
    public boolean isClear(Vec3 from, Vec3 to) {
        Vec3 step = to.subtract(from);
        int n = (int) Math.ceil(step.length() * 4);
        for (int i = 1; i < n; i++) {
            Vec3 p = from.add(step.scale((double) i / n));
            if (getBlockState(BlockPos.containing(p.x(), p.y(), p.z())).isSolid()) return false;
        }
        return true;
    }

    /**
     * Checks only solid blocks as full cubes; Minecraft's also weighs block shapes, the world
     * border and other entities' collision.
     */
    public boolean noCollision(Entity entity) {
        AABB b = entity.getBoundingBox();
        for (int x = (int) Math.floor(b.minX()); x < b.maxX(); x++)
            for (int y = (int) Math.floor(b.minY()); y < b.maxY(); y++)
                for (int z = (int) Math.floor(b.minZ()); z < b.maxZ(); z++)
                    if (getBlockState(new BlockPos(x, y, z)).isSolid()) return false;
        return true;
    }

    public abstract List<? extends Player> players();

    public Player getNearestPlayer(Entity from, double distance) {
        Player best = null;
        // A negative distance squares to a positive bound here; Minecraft treats it as unlimited.
        double bestSq = distance * distance;
        for (Player p : players()) {
            double d = p.distanceToSqr(from);
            if (p.isAlive() && !p.isSpectator() && d <= bestSq) { best = p; bestSq = d; }
        }
        return best;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && !e.isSpectator() && e.getBoundingBox().intersects(box)
                && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public List<Entity> getAllEntities() { return List.copyOf(entities); }

    public abstract boolean addFreshEntity(Entity entity);

    /** Sounds are not played by the stand-in. */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}
