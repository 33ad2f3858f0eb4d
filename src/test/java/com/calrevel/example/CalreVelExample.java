/*
 * Runs a scripted day on a dedicated server. It starts the mod through Fabric's main entrypoints
 * and joins Steve as an operator. It then ticks until Dave spawns nearby, opens his trade and
 * takes it, and ticks until he leaves. Finally it rerolls by command and prints every message
 * Steve was sent.
 */
package com.calrevel.example;

import com.calrevel.entity.CrazyDaveEntity;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.phys.AABB;

/**
 * The host's part for a Minecraft day with one player, Steve, an operator, in a new world each run;
 * the game directory is target/example-game.
 */
public final class CalreVelExample {
    public static void main(String[] args) throws Exception {
        // Set first, before any FabricLoader call that resolves paths.
        System.setProperty("fabric.gameDir", "target/example-game");
        // Only the state file is removed, so settings edits persist across runs while trade and
        // purchase records start over.
        Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("crazy_dave_state.json"));
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        DedicatedServer server = new DedicatedServer();
        ServerPlayer steve = new ServerPlayer(server.overworld(), "Steve");
        steve.setPos(0.5D, ServerLevel.GROUND_Y, 0.5D);
        server.getPlayerList().placeNewPlayer(steve);
        server.getPlayerList().op(steve);

        List<CrazyDaveEntity> daves = List.of();
        while (daves.isEmpty()) {
            server.tickServer();
            // Each pass ticks once, then searches a box that runs 64 blocks out from Steve's spot
            // and from y 0 to 128.
            daves = server.overworld().getEntitiesOfClass(CrazyDaveEntity.class, new AABB(-64, 0, -64, 64, 128, 64));
        }
        CrazyDaveEntity dave = daves.get(0);
        System.out.printf("[time %d] Dave appears at %.1f %.1f %.1f%n", server.getOverworldClockTime(), dave.getX(), dave.getY(), dave.getZ());
        dave.interact(steve, InteractionHand.MAIN_HAND);
        System.out.println("Offers sent to Steve: " + steve.receivedOffers());
        // takeResult(0) takes the output slot, buying the offered trade.
        System.out.println("Steve takes " + ((MerchantMenu) steve.containerMenu).takeResult(0));
        // Ticks until Dave is removed at despawn time or when his minutes are up.
        while (!dave.isRemoved()) {
            server.tickServer();
        }
        System.out.println("[time " + server.getOverworldClockTime() + "] Dave has left");
        // The reroll reply is added to the chat lines Steve received during the day.
        server.getCommands().performPrefixedCommand(steve.createCommandSourceStack(), "/crazydave reroll");
        System.out.println("Steve was sent:");
        steve.receivedMessages().forEach(message -> System.out.println("  " + message.getString()));
    }
}
