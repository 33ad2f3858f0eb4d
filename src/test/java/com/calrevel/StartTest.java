/*
 * Checks a first start. The entrypoint writes default settings and state files and registers the
 * entity type, and one dedicated-server tick at spawn time brings a single Dave to the joined
 * player.
 */
package com.calrevel;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.world.level.Level;

class StartTest {
    @Test
    void startWritesDefaultsRegistersDaveAndTicksTheSpawn() throws Exception {
        TestGame.start();
        assertTrue(Files.readString(TestGame.SETTINGS).contains("\"npc_name\": \"Crazy Dave\""));
        // No trade has been rolled yet, so the saved id is empty.
        assertTrue(Files.readString(TestGame.STATE).contains("\"current_trade_id\": \"\""));
        assertSame(CalreVel.CRAZY_DAVE, BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.fromNamespaceAndPath("calrevel", "crazy_dave")));

        DedicatedServer server = new DedicatedServer();
        TestGame.join(server, Level.OVERWORLD, "Alex", 0);
        // One tick from 999 lands on 1000, the spawn time NaturalSpawnManagerTest also uses.
        server.setOverworldClockTime(999);
        server.tickServer();
        assertEquals(1, TestGame.daves(server.overworld()).size());
    }
}
