// Stand-in (stubs/) for Minecraft's Level: a flat world (solid blocks below the ground height, air above, single
// blocks settable), light per layer settable per position with a default, the day time, game rules, the entities,
// and the sounds played in it. The client's level shares the world of its server level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public abstract class Level {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("minecraft", "overworld"));

    public final boolean f_46443_;
    private final ResourceKey<Level> dimension;
    private final World world;
    private final RegistryAccess registryAccess = new RegistryAccess();
    public final List<PlayedSound> sounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide, Level sharedWith) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.world = sharedWith == null ? new World() : sharedWith.world;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public long m_46468_() {
        return world.dayTime;
    }

    public void m_8615_(long dayTime) {
        world.dayTime = dayTime;
    }

    public GameRules m_46469_() {
        return world.gameRules;
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public int groundHeight() {
        return world.groundHeight;
    }

    public BlockState m_8055_(BlockPos pos) {
        return world.blocks.getOrDefault(pos, pos.y() < world.groundHeight ? BlockState.STONE : BlockState.AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        world.blocks.put(pos, state);
    }

    public boolean m_46859_(BlockPos pos) {
        return m_8055_(pos) == BlockState.AIR;
    }

    /** The first y above the highest solid block of the column. */
    public int m_6924_(Heightmap.Types type, int x, int z) {
        for (int y = 319; y >= -64; y--) {
            if (m_8055_(new BlockPos(x, y, z)).m_280555_()) return y + 1;
        }
        return -64;
    }

    public int m_45517_(LightLayer layer, BlockPos pos) {
        return world.light.get(layer).getOrDefault(pos, world.defaultLight.get(layer));
    }

    /**
     * Sky light is taken as is, where Minecraft subtracts the sky darkening before taking the
     * larger value.
     */
    public int m_46803_(BlockPos pos) {
        return Math.max(m_45517_(LightLayer.BLOCK, pos), m_45517_(LightLayer.SKY, pos));
    }

    public void setLight(LightLayer layer, BlockPos pos, int light) {
        world.light.get(layer).put(pos, light);
    }

    public List<Entity> entities() {
        return world.entities;
    }

    /**
     * A negative distance here still limits the search, since it is squared, while Minecraft
     * treats a negative distance as no limit.
     */
    public Player m_45930_(Entity from, double distance) {
        Player nearest = null;
        double nearestSqr = distance * distance;
        for (Entity entity : world.entities) {
            if (entity instanceof Player player && from.m_20280_(player) < nearestSqr) {
                nearest = player;
                nearestSqr = from.m_20280_(player);
            }
        }
        return nearest;
    }

    public boolean m_7967_(Entity entity) {
        world.entities.add(entity);
        return true;
    }

    /**
     * The except player is still recorded here, while Minecraft plays the sound to every player
     * but that one.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        SoundManager.resolve(sound.location());
        sounds.add(new PlayedSound(sound, pos));
    }

    public record PlayedSound(SoundEvent sound, BlockPos pos) {
    }

    /** What a server level and the client's view of it share. */
    private static class World {
        final int groundHeight = 64;
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final Map<LightLayer, Map<BlockPos, Integer>> light = new EnumMap<>(Map.of(LightLayer.BLOCK, new HashMap<>(), LightLayer.SKY, new HashMap<>()));
        final Map<LightLayer, Integer> defaultLight = Map.of(LightLayer.BLOCK, 0, LightLayer.SKY, 15);
        final GameRules gameRules = new GameRules();
        final List<Entity> entities = new ArrayList<>();
        long dayTime;
    }
}
