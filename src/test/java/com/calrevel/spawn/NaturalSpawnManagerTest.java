/*
 * Drives natural spawning through server ticks at chosen clock times, with players joined on a
 * dedicated or integrated server. It checks when and where Dave appears, the once-a-day rule, and
 * which of those rules forceSpawn skips.
 */
package com.calrevel.spawn;

import static com.calrevel.TestGame.daves;
import static org.junit.jupiter.api.Assertions.*;

import com.calrevel.TestGame;
import com.calrevel.config.CrazyDaveConfig;
import com.calrevel.entity.CrazyDaveEntity;
import com.calrevel.state.CrazyDaveState;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.Level;

class NaturalSpawnManagerTest {
    private DedicatedServer server;

    @BeforeEach
    void defaults() throws Exception {
        TestGame.config(null);
        server = new DedicatedServer();
    }

    /**
     * Sets the clock one below the target so a single tick lands on it; returns the Dave count
     * over the whole overworld.
     */
    private int davesAfterTickAt(long clock) {
        server.setOverworldClockTime(clock - 1);
        server.tickServer();
        return daves(server.overworld()).size();
    }

    @Test
    void onceADayAtSpawnTimeDaveAppearsOnTheGroundNearAPlayer() {
        ServerPlayer alex = TestGame.join(server, Level.OVERWORLD, "Alex", 0);
        // Landing on 999 brings no Dave; landing on 1000, the spawn time, brings one.
        assertEquals(0, davesAfterTickAt(999));
        assertEquals(1, davesAfterTickAt(1000));
        CrazyDaveEntity dave = daves(server.overworld()).get(0);
        double distance = Math.hypot(dave.getX() - alex.getX(), dave.getZ() - alex.getZ());
        // Dave lands between 14.5 and 33.5 blocks from Alex across the ground.
        assertTrue(distance > 14.5D && distance < 33.5D, "distance " + distance);
        assertEquals(ServerLevel.GROUND_Y, dave.getY());
        assertEquals("Crazy Dave", dave.getDisplayName().getString());
        // Glowing lasts 120 seconds, 2400 ticks.
        assertEquals(120 * 20, dave.getEffect(MobEffects.GLOWING).getDuration());
        assertEquals("Crazy Dave has appeared somewhere nearby...", TestGame.lastMessage(alex));

        dave.discard();
        // After the day's spawn, its spawn time brings none even with Dave gone; 25000 is the next
        // day's 1000, since a day is 24000 ticks.
        assertEquals(0, davesAfterTickAt(1000));
        assertEquals(1, davesAfterTickAt(25000));
    }

    @Test
    void neverForPlayersInOtherDimensionsNorOnAnIntegratedServer() {
        TestGame.join(server, Level.NETHER, "Nia", 0);
        // A player who is only in the Nether gets no Dave in either dimension.
        assertEquals(0, davesAfterTickAt(1000));
        assertTrue(daves(server.getLevel(Level.NETHER)).isEmpty());

        IntegratedServer integrated = new IntegratedServer();
        TestGame.join(integrated, Level.OVERWORLD, "Alex", 0);
        integrated.setOverworldClockTime(999);
        integrated.tickServer();
        // The integrated server neither spawns on its tick nor accepts a forced spawn.
        assertFalse(NaturalSpawnManager.forceSpawn(integrated));
        assertTrue(daves(integrated.overworld()).isEmpty());
    }

    @Test
    void forceSpawnSkipsTheTimeAndDayRulesButNotAnotherDaveOrTheDespawnTime() {
        TestGame.join(server, Level.OVERWORLD, "Alex", 0);
        // Day 0 is recorded as spawned and the clock is set off spawn time, so the first force
        // proves both rules are skipped.
        CrazyDaveState.get().last_natural_spawn_minecraft_day = 0;
        server.setOverworldClockTime(5000);
        assertTrue(NaturalSpawnManager.forceSpawn(server));
        assertFalse(NaturalSpawnManager.forceSpawn(server));
        // The next day's natural spawn adds none while a Dave exists, so one remains.
        assertEquals(1, davesAfterTickAt(25000));
        CrazyDaveConfig.get().allow_multiple_crazy_daves = true;
        // allow_multiple_crazy_daves lifts the one-Dave rule for a forced spawn.
        assertTrue(NaturalSpawnManager.forceSpawn(server));
        server.setOverworldClockTime(12000);
        // At 12000 even a forced spawn is refused.
        assertFalse(NaturalSpawnManager.forceSpawn(server));
    }
}
