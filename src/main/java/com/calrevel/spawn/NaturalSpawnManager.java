/*
 * Spawns a Crazy Dave entity near a random online player, either when the overworld clock reaches
 * the configured spawn tick or on demand. register hooks tick to the end of every server tick.
 * tick checks the server type, the config flags, the clock position and the saved last-spawn day,
 * then hands off to trySpawn, which forceSpawn also uses. trySpawn checks the despawn cutoff,
 * records the day, looks for existing Daves, picks a player in an allowed dimension, asks
 * findSafePosition for a spot, then configures and adds the entity. On any failure it returns
 * false and logs the reason through fail when debug logging is on.
 */
package com.calrevel.spawn;

import com.calrevel.CalreVel;
import com.calrevel.config.CrazyDaveConfig;
import com.calrevel.entity.CrazyDaveEntity;
import com.calrevel.state.CrazyDaveState;
import com.calrevel.text.MiniText;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public final class NaturalSpawnManager {
    private NaturalSpawnManager() {
    }

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(NaturalSpawnManager::tick);
    }

    // Skips the spawn-time and once-per-day checks and does not record the spawn day.
    public static boolean forceSpawn(MinecraftServer server) {
        if (!CalreVel.isDedicatedCalreVelServer(server)) return false;
        return trySpawn(server, false);
    }

    private static void tick(MinecraftServer server) {
        if (!CalreVel.isDedicatedCalreVelServer(server)) return;

        CrazyDaveConfig config = CrazyDaveConfig.get();
        if (!config.enabled || !config.natural_spawn.enabled) return;

        ServerLevel overworld = server.overworld();
        // A Minecraft day is 24000 ticks, so a clock of 50000 gives day 2 and time of day 2000.
        long minecraftDay = overworld.getOverworldClockTime() / 24000L;
        long timeOfDay = Math.floorMod(overworld.getOverworldClockTime(), 24000L);

        // Clamping keeps out-of-range config values reachable within one day; for example, a
        // spawn_time of 30000 becomes 23999 and -5 becomes 0.
        int spawnTime = Math.max(0, Math.min(23999, config.natural_spawn.spawn_time));
        int despawnTime = Math.max(0, Math.min(23999, config.natural_spawn.despawn_time));

        // Natural spawning fires only on the single tick equal to spawnTime, and only if that tick
        // comes before despawnTime, so a spawn_time at or after despawn_time never spawns.
        if (timeOfDay >= despawnTime) return;
        if (timeOfDay != spawnTime) return;

        CrazyDaveState state = CrazyDaveState.get();

        // The stored day survives restarts through CrazyDaveState, so a spawn already made today
        // is not repeated after a reload.
        if (config.natural_spawn.once_per_minecraft_day && state.last_natural_spawn_minecraft_day == minecraftDay) {
            return;
        }

        trySpawn(server, true);
    }

    private static boolean trySpawn(MinecraftServer server, boolean recordDay) {
        CrazyDaveConfig config = CrazyDaveConfig.get();
        CrazyDaveState state = CrazyDaveState.get();

        ServerLevel overworld = server.overworld();
        long minecraftDay = overworld.getOverworldClockTime() / 24000L;
        long timeOfDay = Math.floorMod(overworld.getOverworldClockTime(), 24000L);
        int despawnTime = Math.max(0, Math.min(23999, config.natural_spawn.despawn_time));

        // Refuse to spawn if the configured despawn time has already passed today.
        if (timeOfDay >= despawnTime) return fail("too late in the day");

        // The day is recorded before the remaining checks, so a natural attempt that later finds
        // no player or position still uses up that day.
        if (recordDay) {
            state.last_natural_spawn_minecraft_day = minecraftDay;
            CrazyDaveState.save();
        }

        if (!config.allow_multiple_crazy_daves && anyCrazyDaveExists(server)) {
            return fail("another Crazy Dave already exists");
        }

        List<ServerPlayer> eligiblePlayers = new ArrayList<>();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            String dimensionId = player.level().dimension().identifier().toString();
            if (config.natural_spawn.allowed_dimensions.contains(dimensionId)) {
                eligiblePlayers.add(player);
            }
        }

        if (eligiblePlayers.isEmpty()) return fail("no online players in allowed dimensions");

        // Picks the target player uniformly from the eligible list; the list is non-empty here, so
        // nextInt gets a positive bound.
        ServerPlayer targetPlayer = eligiblePlayers.get(overworld.getRandom().nextInt(eligiblePlayers.size()));
        BlockPos spawnPos = findSafePosition(targetPlayer, config);
        if (spawnPos == null) return fail("no safe spawn position found");

        CrazyDaveEntity dave = CalreVel.CRAZY_DAVE.create(targetPlayer.level(), EntitySpawnReason.NATURAL);
        if (dave == null) return fail("entity creation failed");

        dave.assignNewTrade();
        // Adding 0.5 centres the entity on the block, and the yaw is a random angle from 0 to 360
        // degrees.
        dave.snapTo(spawnPos.getX() + 0.5D, spawnPos.getY(), spawnPos.getZ() + 0.5D,
                overworld.getRandom().nextFloat() * 360.0F, 0.0F);
        dave.setCustomName(MiniText.parse(config.npc_name));
        dave.setTimedDespawnMinutes(config.natural_spawn.despawn_after_minutes);

        if (config.natural_spawn.glowing_on_spawn && config.natural_spawn.glowing_seconds > 0) {
            // Seconds are converted to ticks (10 s gives 200) with amplifier 0, and both the
            // ambient and particle flags are off.
            dave.addEffect(new MobEffectInstance(MobEffects.GLOWING,
                    config.natural_spawn.glowing_seconds * 20, 0, false, false));
        }

        targetPlayer.level().addFreshEntity(dave);

        if (config.natural_spawn.announce_spawn) {
            // Only the chosen player receives the announcement.
            targetPlayer.sendSystemMessage(MiniText.parse(config.natural_spawn.announce_message));
        }

        if (config.debug_log) {
            CalreVel.LOGGER.info("Crazy Dave spawned at {}", spawnPos.toShortString());
        }

        return true;
    }

    private static BlockPos findSafePosition(ServerPlayer player, CrazyDaveConfig config) {
        ServerLevel level = player.level();
        // Distances are forced into a valid range; for example, min 0 and max -5 become 1 and 1,
        // so nextInt below always gets a bound of at least 1.
        int minDistance = Math.max(1, config.natural_spawn.min_distance_from_player);
        int maxDistance = Math.max(minDistance, config.natural_spawn.max_distance_from_player);

        for (int i = 0; i < 32; i++) {
            double angle = level.getRandom().nextDouble() * Math.PI * 2.0D;
            // The bound is inclusive of both ends: min 16 and max 32 give nextInt(17), which
            // yields 16 to 32.
            int distance = minDistance + level.getRandom().nextInt(maxDistance - minDistance + 1);

            int x = (int) Math.floor(player.getX() + Math.cos(angle) * distance);
            int z = (int) Math.floor(player.getZ() + Math.sin(angle) * distance);
            // Shifting by 4 converts block coordinates to chunk coordinates, so candidates in
            // chunks that are not present are skipped.
            if (!level.hasChunk(x >> 4, z >> 4)) continue;

            // This heightmap gives the first Y above the highest motion-blocking block, ignoring
            // leaves, so the spot is on top of the terrain.
            int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
            BlockPos pos = new BlockPos(x, y, z);

            // The position needs a solid floor below and two air blocks of headroom; if all 32
            // tries fail, the method returns null.
            if (level.getBlockState(pos.below()).isSolidRender()
                    && level.getBlockState(pos).isAir()
                    && level.getBlockState(pos.above()).isAir()) return pos;
        }
        return null;
    }

    private static boolean anyCrazyDaveExists(MinecraftServer server) {
        // The box spans ±3e7 horizontally and -2048 to 4096 vertically, so the search in every
        // level covers the whole world.
        AABB aabb = new AABB(-3.0E7D, -2048.0D, -3.0E7D, 3.0E7D, 4096.0D, 3.0E7D);
        for (ServerLevel level : server.getAllLevels()) {
            if (!level.getEntitiesOfClass(CrazyDaveEntity.class, aabb).isEmpty()) return true;
        }
        return false;
    }

    /**
     * Always returns false, so callers can write return fail(...) directly.
     */
    private static boolean fail(String reason) {
        if (CrazyDaveConfig.get().debug_log) CalreVel.LOGGER.info("Crazy Dave spawn failed: {}", reason);
        return false;
    }
}
