/*
 * Tests daily trade selection and offer building against the default config on a dedicated server
 * with Alex joined. It covers the shared or per-player daily trade and its saving, and purchases
 * cleared by a reroll or the refresh hour. It also covers weighted rolls with their price ranges
 * and where an offer's costs come from.
 */
package com.calrevel.trade;

import static org.junit.jupiter.api.Assertions.*;

import com.calrevel.CalreVel;
import com.calrevel.TestGame;
import com.calrevel.config.CrazyDaveConfig;
import com.calrevel.config.CrazyDaveConfig.CostEntry;
import com.calrevel.config.CrazyDaveConfig.TradeEntry;
import com.calrevel.state.CrazyDaveState;

import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.level.Level;

class TradeManagerTest {
    private DedicatedServer server;
    /**
     * Fixed entry: id t, result plantz:sun, price 7, no variation, weight 1, and a final 9 that
     * costs() also passes.
     */
    private final TradeEntry trade = new TradeEntry("t", "plantz:sun", 7, 0, 1, 9);
    private ServerPlayer alex;

    @BeforeEach
    void join() throws Exception {
        TestGame.config(null);
        server = new DedicatedServer();
        alex = TestGame.join(server, Level.OVERWORLD, "Alex", 0);
    }

    @Test
    void oneTradeADayIsSavedSharedOrPerPlayerAndARerollClearsPurchases() throws Exception {
        // Building an offer list rolls the shared daily trade, dates it today and saves it to the
        // state file.
        TradeManager.createOfferList(alex);
        CrazyDaveState state = CrazyDaveState.get();
        String id = state.current_trade_id;
        assertEquals(LocalDate.now().toString(), state.last_reroll_date);
        assertTrue(Files.readString(TestGame.STATE).contains("\"current_trade_id\": \"" + id + "\""));
        // Called again on the same day, it keeps the same trade id.
        TradeManager.ensureDailyTrade();
        assertEquals(id, state.current_trade_id);

        state.markBought(alex.getUUID());
        // A reroll empties today's purchase set.
        assertTrue(TradeManager.reroll());
        assertTrue(state.players_bought_today.isEmpty());

        // With per-player trades Alex gets his own entry dated today, and a second build reuses
        // that same object.
        CrazyDaveConfig.get().same_trade_for_all_players = false;
        TradeManager.createOfferList(alex);
        var own = state.player_trades.get(alex.getUUID().toString());
        assertEquals(LocalDate.now().toString(), own.reroll_date);
        TradeManager.createOfferList(alex);
        assertSame(own, state.player_trades.get(alex.getUUID().toString()));
    }

    @Test
    void yesterdaysPurchasesClearOnTheNextTickOnceTheRefreshHourIsReached() {
        // getHour returns 0 to 23, so hour 24 is never reached and yesterday's purchase stays.
        CrazyDaveConfig.get().trade_refresh_hour = 24;
        CrazyDaveState.get().markBought(alex.getUUID());
        CrazyDaveState.get().last_reroll_date = LocalDate.now().minusDays(1).toString();
        server.tickServer();
        assertTrue(CrazyDaveState.get().boughtToday(alex.getUUID()));

        // Hour 0 is always reached, so the next tick rerolls, which clears purchases and dates the
        // reroll today.
        CrazyDaveConfig.get().trade_refresh_hour = 0;
        server.tickServer();
        assertFalse(CrazyDaveState.get().boughtToday(alex.getUUID()));
        assertEquals(LocalDate.now().toString(), CrazyDaveState.get().last_reroll_date);
    }

    @Test
    void aZeroWeightIsNeverRolledAndPricesStayInTheirRangeAndAboveZero() {
        // Weight 0 on never keeps it out of every roll; the other two share the rolls.
        CrazyDaveConfig.get().trades = new ArrayList<>(List.of(new TradeEntry("never", "plantz:sun", 5, 0, 0, 1),
                new TradeEntry("ten", "plantz:sun", 10, 2, 1, 1), new TradeEntry("cheap", "plantz:sun", 1, 3, 1, 1)));
        var ten = new TreeSet<Integer>();
        var cheap = new TreeSet<Integer>();
        // 500 rolls make it very likely that every price in each range shows up.
        for (int roll = 0; roll < 500; roll++) {
            var rolled = TradeManager.rollAssignedTrade();
            assertNotEquals("never", rolled.tradeId());
            (rolled.tradeId().equals("ten") ? ten : cheap).add(rolled.price());
        }
        // Base 10 with variation 2 spans 8 to 12.
        assertEquals(Set.of(8, 9, 10, 11, 12), ten);
        // Base 1 with variation 3 would reach -2 to 4, but the price stays at 1 to 4.
        assertEquals(Set.of(1, 2, 3, 4), cheap);
    }

    @Test
    void costsComeFromInputsThenCostsThenTheCurrencyThenTheSun() {
        CrazyDaveConfig.get().trades = new ArrayList<>(List.of(trade));
        // With no currency_item or costs, the price of 7 is paid in plantz:sun, and a
        // currency_item replaces it.
        assertCost(TradeManager.getExistingItem("plantz:sun"), 7, costs().get(0));
        trade.currency_item = "minecraft:emerald";
        assertCost(Items.EMERALD, 7, costs().get(0));

        trade.costs = List.of(new CostEntry("minecraft:diamond", 2), new CostEntry("no way!", 1),
                new CostEntry("minecraft:emerald", 3), new CostEntry("minecraft:diamond", 4));
        // From costs the invalid item is skipped and only the first two valid ones are used, so
        // diamond 4 is dropped.
        assertCost(Items.DIAMOND, 2, costs().get(0));
        assertCost(Items.EMERALD, 3, costs().get(1));

        ItemStack marked = new ItemStack(Items.EMERALD, 1);
        marked.set(DataComponents.ENTITY_DATA, TypedEntityData.of(CalreVel.CRAZY_DAVE, new CompoundTag()));
        // An input holding an encoded stack and no item id replaces the costs; its count of 3
        // overrides the stack's count of 1.
        CostEntry exact = new CostEntry(null, 3);
        exact.stack = TradeManager.encodeItemStack(marked, alex.registryAccess());
        trade.inputs = List.of(exact);
        assertCost(Items.EMERALD, 3, costs().get(0));
        // The input cost accepts only stacks whose components match the marked emerald.
        assertTrue(costs().get(0).test(marked));
        assertFalse(costs().get(0).test(new ItemStack(Items.EMERALD, 3)));
    }

    private List<ItemCost> costs() {
        var offer = TradeManager.createOfferList(alex, "t", 7, 9).get(0);
        // An offer's second cost is optional, so the list has one or two entries.
        return offer.getItemCostB().map(second -> List.of(offer.getItemCostA(), second)).orElse(List.of(offer.getItemCostA()));
    }

    private static void assertCost(Object item, int count, ItemCost cost) {
        assertEquals(List.of(item, count), List.of(cost.item().value(), cost.count()));
    }
}
