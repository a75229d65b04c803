/*
 * Static helpers for picking dark spots. isDarkEnough tests block light, plus either night time or
 * low sky light. isValidEyePosition adds the same shape check on the position and on the block
 * above it. getRandomPosition picks an offset on the upper half of a sphere around a player.
 */
package de.brinotor;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LightLayer;

public class DarknessChecker {
    private static final Random RANDOM = new Random();

    private static final int MAX_BLOCK_LIGHT = 6;
    private static final int MAX_DAY_SKY_LIGHT = 9;
    private static final long NIGHT_START = 13000;
    private static final long NIGHT_END = 23000;

    public static boolean isDarkEnough(Level level, BlockPos position) {
        int blockLight = level.m_45517_(LightLayer.BLOCK, position);
        int skyLight = level.m_45517_(LightLayer.SKY, position);
        // Day time is taken modulo 24000, so night covers 13000 to 22999 on every day; for
        // example, 37500 becomes 13500, which is night.
        long time = level.m_46468_() % 24000;

        boolean isNight = time >= NIGHT_START && time < NIGHT_END;
        boolean hasLowSkyLight = skyLight <= MAX_DAY_SKY_LIGHT;
        boolean hasLowBlockLight = blockLight <= MAX_BLOCK_LIGHT;

        // Block light must always be 6 or less. Sky light of 9 or less only matters by day, so at
        // night an open-sky spot still counts as dark.
        return hasLowBlockLight && (isNight || hasLowSkyLight);
    }

    public static boolean isValidEyePosition(Level level, BlockPos position) {
        if (!isDarkEnough(level, position)) return false;
        if (!level.m_8055_(position).m_60812_(level, position).m_83281_()) return false;
        BlockPos above = position.m_7494_();
        return level.m_8055_(above).m_60812_(level, above).m_83281_();
    }

    public static BlockPos getRandomPosition(BlockPos playerPosition, double distance) {
        double yaw = RANDOM.nextDouble() * Math.PI * 2.0;
        // Pitch stays within 0 to 90 degrees, so the offset never points below the player. For
        // example, distance 10 at 30 degrees gives a Y offset of +5 and a horizontal reach of
        // 8.66.
        double pitch = RANDOM.nextDouble() * (Math.PI / 2.0);

        double horizontalDistance = distance * Math.cos(pitch);
        int offsetX = (int) Math.round(Math.cos(yaw) * horizontalDistance);
        int offsetZ = (int) Math.round(Math.sin(yaw) * horizontalDistance);
        int offsetY = (int) Math.round(Math.sin(pitch) * distance);

        // Each axis is rounded to whole blocks, so the result can land up to half a block per axis
        // off the requested distance.
        return playerPosition.m_7918_(offsetX, offsetY, offsetZ);
    }
}
