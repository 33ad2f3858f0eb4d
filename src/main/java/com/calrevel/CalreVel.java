/*
 * Registers the Crazy Dave entity type as soon as the class loads. At mod start it loads the
 * config and saved state, gives the type its default attributes, and hooks up natural spawning and
 * the /crazydave command. It also adds an end-of-tick listener that rerolls the daily trade.
 * Config and state are loaded first, ahead of every registration made after them, and the tick
 * listener reads both on every server tick.
 */
package com.calrevel;

import com.calrevel.command.CrazyDaveCommand;
import com.calrevel.config.CrazyDaveConfig;
import com.calrevel.entity.CrazyDaveEntity;
import com.calrevel.spawn.NaturalSpawnManager;
import com.calrevel.state.CrazyDaveState;
import com.calrevel.trade.TradeManager;

import java.time.LocalTime;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * The mod's main entrypoint, named in fabric.mod.json.
 */
public class CalreVel implements ModInitializer {
    public static final String MOD_ID = "calrevel";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * The same key goes to register and to build, so the registry entry and the built type share
     * the id calrevel:crazy_dave, which StartTest looks up.
     */
    private static final ResourceKey<EntityType<?>> CRAZY_DAVE_KEY =
            ResourceKey.create(Registries.ENTITY_TYPE, Identifier.fromNamespaceAndPath(MOD_ID, "crazy_dave"));
    // A player's size.
    public static final EntityType<CrazyDaveEntity> CRAZY_DAVE = Registry.register(BuiltInRegistries.ENTITY_TYPE, CRAZY_DAVE_KEY,
            EntityType.Builder.of(CrazyDaveEntity::new, MobCategory.CREATURE).sized(0.6F, 1.8F).build(CRAZY_DAVE_KEY));

    @Override
    public void onInitialize() {
        CrazyDaveConfig.load();
        CrazyDaveState.load();
        // Living entities of this type take their attribute defaults from createAttributes through
        // this registration.
        FabricDefaultAttributeRegistry.register(CRAZY_DAVE, CrazyDaveEntity.createAttributes());
        NaturalSpawnManager.register();
        CommandRegistrationCallback.EVENT.register(CrazyDaveCommand::register);
        // Rolls the daily trade once a real day, once the local hour reaches trade_refresh_hour.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // With trade_refresh_hour 24 the hour check is never true, because getHour returns 0
            // to 23, so no reroll happens; with 0 it passes on every tick and needsRealDayReroll
            // alone decides.
            if (LocalTime.now().getHour() >= CrazyDaveConfig.get().trade_refresh_hour && CrazyDaveState.get().needsRealDayReroll()) {
                TradeManager.reroll();
            }
        });
    }

    // False for null and for an integrated server.
    public static boolean isDedicatedCalreVelServer(MinecraftServer server) {
        return server != null && server.isDedicatedServer();
    }
}
