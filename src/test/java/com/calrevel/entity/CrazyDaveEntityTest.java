/*
 * Exercises a Dave forced near one player under a config with one trade and one dialogue line. It
 * covers the right-click chat and trade, the purchase record, the cases that open nothing, both
 * ways he leaves, and saving. The trade sells two peashooter seed packets that carry entity data,
 * priced at 20 with five uses. The config limits each player to one purchase a day.
 */
package com.calrevel.entity;

import static com.calrevel.TestGame.lastMessage;
import static org.junit.jupiter.api.Assertions.*;

import com.calrevel.CalreVel;
import com.calrevel.TestGame;
import com.calrevel.config.CrazyDaveConfig;
import com.calrevel.state.CrazyDaveState;
import com.calrevel.trade.TradeManager;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.level.Level;

class CrazyDaveEntityTest {
    private DedicatedServer server;
    private ServerPlayer alex;
    private CrazyDaveEntity dave;

    @BeforeEach
    void daveWithOneTradeAndOneLine() throws Exception {
        TestGame.config("""
                {"one_purchase_per_player_per_day": true, "dialogues": ["Hi."], "natural_spawn": {"max_distance_from_player": 20},
                 "trades": [{"id": "pea", "result": "plantz:peashooter_seed_packet", "entity": "calrevel:crazy_dave", "result_count": 2,
                   "base_price": 20, "weight": 1, "max_uses": 5}]}""");
        server = new DedicatedServer();
        alex = TestGame.join(server, Level.OVERWORLD, "Alex", 0);
        dave = TestGame.forceSpawn(server);
    }

    @Test
    void rightClickSaysALineOpensTheTradeAndRecordsThePurchase() {
        // A main-hand click succeeds, says the only dialogue line after the NPC name, and sends
        // one offer.
        assertEquals(InteractionResult.SUCCESS, dave.interact(alex, InteractionHand.MAIN_HAND));
        assertEquals("Crazy Dave: Hi.", lastMessage(alex));
        assertEquals(1, alex.receivedOffers().size());
        var offer = alex.receivedOffers().get(0);
        // With no currency_item set, the cost is plantz:sun, with a count of 20 from base_price
        // and 5 uses from max_uses.
        assertEquals(List.of(TradeManager.getExistingItem("plantz:sun"), 20, 5), List.of(offer.getItemCostA().item().value(), offer.getItemCostA().count(), offer.getMaxUses()));
        var result = offer.getResult();
        assertEquals(List.of(TradeManager.getExistingItem("plantz:peashooter_seed_packet"), 2), List.of(result.getItem(), result.getCount()));
        // The trade's entity field becomes an empty ENTITY_DATA component for the Dave type on the
        // result.
        assertEquals(TypedEntityData.of(CalreVel.CRAZY_DAVE, new CompoundTag()), result.getComponents().get(DataComponents.ENTITY_DATA));

        ((MerchantMenu) alex.containerMenu).takeResult(0);
        assertTrue(CrazyDaveState.get().boughtToday(alex.getUUID()));
        // Under one_purchase_per_player_per_day his offer list is empty once Alex has bought.
        assertTrue(dave.getOffers().isEmpty());
    }

    @Test
    void theOffHandAnIntegratedServerOrNoValidTradeOpenNothing() {
        // An off-hand click passes, so only the main hand is handled.
        assertEquals(InteractionResult.PASS, dave.interact(alex, InteractionHand.OFF_HAND));
        CrazyDaveConfig.get().trades.clear();
        assertEquals(InteractionResult.SUCCESS, dave.interact(alex, InteractionHand.MAIN_HAND));
        // With no valid trade he says this fallback line and opens no menu.
        assertEquals("Crazy Dave: Nothing useful today. Weird.", lastMessage(alex));
        assertNull(alex.containerMenu);

        // On an integrated server the click still succeeds but sends nothing to the player.
        ServerPlayer sam = TestGame.join(new IntegratedServer(), Level.OVERWORLD, "Sam", 0);
        CrazyDaveEntity local = CalreVel.CRAZY_DAVE.create(sam.level(), EntitySpawnReason.NATURAL);
        assertEquals(InteractionResult.SUCCESS, local.interact(sam, InteractionHand.MAIN_HAND));
        assertTrue(sam.receivedMessages().isEmpty());
    }

    @Test
    void daveLeavesWithAFarewellAtDespawnTimeOrWhenHisMinutesAreUp() {
        // Bob at x 1000 is checked to get no farewell, unlike Alex next to Dave.
        ServerPlayer farAway = TestGame.join(server, Level.OVERWORLD, "Bob", 1000);
        // One tick from 11999 lands on 12000, the clock time at which Dave is expected to leave.
        server.setOverworldClockTime(11999);
        server.tickServer();
        assertTrue(dave.isRemoved());
        // The farewell has to be one of despawn_dialogues.
        String farewell = lastMessage(alex).replace("Crazy Dave: ", "");
        assertTrue(CrazyDaveConfig.get().natural_spawn.despawn_dialogues.contains(farewell), farewell);
        assertTrue(farAway.receivedMessages().isEmpty());

        // One minute is 60 × 20 = 1200 ticks; the clock moves back to 2000 so the despawn time
        // does not end this Dave first.
        CrazyDaveConfig.get().natural_spawn.despawn_after_minutes = 1;
        server.setOverworldClockTime(2000);
        CrazyDaveEntity timed = TestGame.forceSpawn(server);
        // 1199 ticks leave him in place, and the 1200th removes him.
        for (int tick = 1; tick < 60 * 20; tick++) {
            server.tickServer();
        }
        assertFalse(timed.isRemoved());
        server.tickServer();
        assertTrue(timed.isRemoved());
    }

    @Test
    void aSavedDaveLoadsBackWithHisTradePriceUsesAndRemovalTime() {
        CompoundTag saved = new CompoundTag();
        // Save, load into a fresh Dave, and save again; equal tags show every saved field is read
        // back.
        dave.saveWithoutId(saved);
        CrazyDaveEntity loaded = CalreVel.CRAZY_DAVE.create(server.overworld(), EntitySpawnReason.NATURAL);
        loaded.load(saved);
        CompoundTag again = new CompoundTag();
        loaded.saveWithoutId(again);
        assertEquals(saved, again);
        // The trade's max uses of 5 is saved under this key.
        assertEquals(5, again.getIntOr("CalreVelTradeMaxUses", 0));
    }
}
