/*
 * Starts the mod once per test JVM by running every main entrypoint, as Fabric does. It also gives
 * the tests helpers to reset config, join players, find Daves and read chat. start wipes the
 * config files before the first initialisation, so the defaults get written. config calls start,
 * then replaces the files and reloads config and state, so each test sees only the JSON it passes.
 */
package com.calrevel;

import com.calrevel.config.CrazyDaveConfig;
import com.calrevel.entity.CrazyDaveEntity;
import com.calrevel.spawn.NaturalSpawnManager;
import com.calrevel.state.CrazyDaveState;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** The host's part in the tests: starts the mod as Fabric does, once a test class (each has its own JVM). */
public final class TestGame {
    public static final Path SETTINGS = FabricLoader.getInstance().getConfigDir().resolve("crazy_dave.json");
    public static final Path STATE = SETTINGS.resolveSibling("crazy_dave_state.json");
    /**
     * Guards start so onInitialize, which registers the entity type and listeners, runs only once
     * per JVM.
     */
    private static boolean started;

    private TestGame() {
    }

    public static void start() throws IOException {
        if (!started) {
            started = true;
            Files.deleteIfExists(SETTINGS);
            Files.deleteIfExists(STATE);
            // Deleting the directory after its two files throws if anything else is still in it.
            Files.deleteIfExists(SETTINGS.getParent());
            // Runs the same entrypoints Fabric would, which includes CalreVel.onInitialize.
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        }
    }

    public static void config(String json) throws IOException {
        start();
        // State goes too, so no earlier trade or purchase carries over; a null json leaves no
        // settings file, and load then writes the defaults, as StartTest shows.
        Files.deleteIfExists(STATE);
        Files.deleteIfExists(SETTINGS);
        if (json != null) {
            Files.writeString(SETTINGS, json);
        }
        CrazyDaveConfig.load();
        CrazyDaveState.load();
    }

    public static ServerPlayer join(MinecraftServer server, ResourceKey<Level> dimension, String name, double x) {
        ServerPlayer player = new ServerPlayer(server.getLevel(dimension), name);
        // Adding 0.5 puts the player in the centre of the block at x, z 0, on the ground level.
        player.setPos(x + 0.5D, ServerLevel.GROUND_Y, 0.5D);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    public static List<CrazyDaveEntity> daves(ServerLevel level) {
        // A box of ±3.0E7 horizontally and -2048 to 4096 vertically covers every position a test
        // uses.
        return level.getEntitiesOfClass(CrazyDaveEntity.class, new AABB(-3.0E7D, -2048.0D, -3.0E7D, 3.0E7D, 4096.0D, 3.0E7D));
    }

    public static CrazyDaveEntity forceSpawn(MinecraftServer server) {
        NaturalSpawnManager.forceSpawn(server);
        // get(0) throws if the spawn failed and no Dave exists.
        return daves(server.overworld()).get(0);
    }

    public static String lastMessage(Player player) {
        // Throws when the player has received no message.
        return player.receivedMessages().get(player.receivedMessages().size() - 1).getString();
    }
}
