/*
 * Picks one trade from the configured list by weight and a price with random variation, and turns
 * it into a single merchant offer for a player. In shared mode one pick is kept in saved state and
 * replaced when the state reports a new real day; otherwise each player gets their own pick, keyed
 * by UUID and stored with today's date. createOfferList first makes sure a daily pick exists, then
 * resolves the player's trade, decodes the result stack and builds up to two costs; any failed
 * step returns an empty offer list instead of throwing. canPurchase and markPurchased apply the
 * one-purchase-per-day option through the same saved state, while rollAssignedTrade and the
 * four-argument createOfferList let callers keep their own trade id, price and use count.
 */
package com.calrevel.trade;

import com.google.gson.JsonElement;
import com.calrevel.CalreVel;
import com.calrevel.config.CrazyDaveConfig;
import com.calrevel.config.CrazyDaveConfig.CostEntry;
import com.calrevel.config.CrazyDaveConfig.TradeEntry;
import com.calrevel.state.CrazyDaveState;
import com.calrevel.state.CrazyDaveState.PlayerTradeState;
import com.calrevel.text.MiniText;
import com.mojang.serialization.JsonOps;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentExactPredicate;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.RegistryOps;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public final class TradeManager {
    /**
     * One unseeded generator serves every weighted pick and every price variation, so picks differ
     * from run to run.
     */
    private static final Random RANDOM = new Random();

    private TradeManager() {
    }

    /**
     * Only shared mode is handled here, because per-player picks are made lazily in getDailyTrade.
     * A blank id also forces a reroll, so after a reroll that found no valid trades, every later
     * call tries again.
     */
    public static void ensureDailyTrade() {
        CrazyDaveConfig config = CrazyDaveConfig.get();
        if (!config.same_trade_for_all_players) {
            return;
        }

        CrazyDaveState state = CrazyDaveState.get();
        if (state.needsRealDayReroll() || state.current_trade_id.isBlank()) {
            reroll();
        }
    }

    /**
     * Replaces the shared pick and wipes both the purchase records and all per-player picks, so
     * every player starts the new pick fresh. Returns false when validTrades finds nothing.
     */
    public static boolean reroll() {
        CrazyDaveConfig config = CrazyDaveConfig.get();
        CrazyDaveState state = CrazyDaveState.get();
        List<TradeEntry> candidates = validTrades(config);
        if (candidates.isEmpty()) {
            CalreVel.LOGGER.warn("CalreVel has no valid trades to select");
            // With nothing to sell, the shared fields are blanked and the date is still stamped.
            // The blank id keeps createOfferList returning no offers.
            state.current_trade_id = "";
            state.current_result_item = "";
            state.current_price = 0;
            state.last_reroll_date = LocalDate.now().toString();
            state.clearDailyPurchases();
            state.player_trades.clear();
            CrazyDaveState.save();
            return false;
        }

        Selection selection = select(candidates);
        state.current_trade_id = selection.trade.id;
        state.current_result_item = selection.trade.result;
        state.current_price = selection.price;
        // A configured max_uses of zero or less still yields an offer that can be used once.
        state.current_max_uses = Math.max(1, selection.trade.max_uses);
        state.last_reroll_date = LocalDate.now().toString();
        state.clearDailyPurchases();
        state.player_trades.clear();
        CrazyDaveState.save();
        if (config.debug_log) {
            CalreVel.LOGGER.info("Daily Crazy Dave trade selected: {}", state.current_trade_id);
        }
        return true;
    }

    /**
     * Each check that fails returns the still-empty list, so callers never have to handle null or
     * an exception. ensureDailyTrade runs first so a stale shared pick is replaced before it is
     * read.
     */
    public static MerchantOffers createOfferList(ServerPlayer player) {
        ensureDailyTrade();
        MerchantOffers offers = new MerchantOffers();
        CrazyDaveConfig config = CrazyDaveConfig.get();
        DailyTrade daily = getDailyTrade(player);
        if (!config.enabled || daily.tradeId.isBlank()) {
            return offers;
        }

        // Once boughtToday reports the player, they see no offer at all rather than one they
        // cannot use.
        if (config.one_purchase_per_player_per_day && CrazyDaveState.get().boughtToday(player.getUUID())) {
            return offers;
        }

        TradeEntry trade = getCurrentTradeEntry(daily.tradeId);
        if (trade == null) {
            return offers;
        }

        ItemStack result = createResultStack(player, daily.tradeId);
        if (result.isEmpty()) {
            return offers;
        }

        // The daily price only matters when the trade declares no inputs or costs and the currency
        // fallback in createCosts is used.
        List<ItemCost> costs = createCosts(config, trade, daily.price, player.registryAccess());
        if (costs.isEmpty()) {
            return offers;
        }

        ItemCost firstCost = costs.get(0);
        ItemCost secondCost = costs.size() > 1 ? costs.get(1) : null;
        // Zero villager XP and a zero price multiplier keep the offer's cost from shifting with
        // demand.
        offers.add(secondCost == null
                ? new MerchantOffer(firstCost, result, daily.maxUses, 0, 0.0F)
                : new MerchantOffer(firstCost, Optional.of(secondCost), result, daily.maxUses, 0, 0.0F));
        return offers;
    }

    /**
     * Builds the offer from values the caller holds instead of the saved daily pick, and does not
     * call ensureDailyTrade. Price and maxUses are floored at 1, so a caller passing 0 still gets
     * a working offer.
     */
    public static MerchantOffers createOfferList(ServerPlayer player, String tradeId, int price, int maxUses) {
        MerchantOffers offers = new MerchantOffers();
        CrazyDaveConfig config = CrazyDaveConfig.get();
        if (!config.enabled || tradeId == null || tradeId.isBlank()) {
            return offers;
        }

        if (config.one_purchase_per_player_per_day && CrazyDaveState.get().boughtToday(player.getUUID())) {
            return offers;
        }

        TradeEntry trade = getCurrentTradeEntry(tradeId);
        if (trade == null) {
            return offers;
        }

        ItemStack result = createResultStack(player, tradeId);
        if (result.isEmpty()) {
            return offers;
        }

        List<ItemCost> costs = createCosts(config, trade, Math.max(1, price), player.registryAccess());
        if (costs.isEmpty()) {
            return offers;
        }

        ItemCost firstCost = costs.get(0);
        ItemCost secondCost = costs.size() > 1 ? costs.get(1) : null;
        offers.add(secondCost == null
                ? new MerchantOffer(firstCost, result, Math.max(1, maxUses), 0, 0.0F)
                : new MerchantOffer(firstCost, Optional.of(secondCost), result, Math.max(1, maxUses), 0, 0.0F));

        return offers;
    }

    /**
     * Rolls a trade with the same weighting and price rules as the daily pick, but writes nothing
     * to saved state; storing the result is left to the caller. Returns the empty record when no
     * trade is valid.
     */
    public static AssignedTrade rollAssignedTrade() {
        CrazyDaveConfig config = CrazyDaveConfig.get();
        List<TradeEntry> candidates = validTrades(config);
        if (candidates.isEmpty()) {
            return AssignedTrade.empty();
        }

        Selection selection = select(candidates);
        return new AssignedTrade(selection.trade.id, selection.price, Math.max(1, selection.trade.max_uses));
    }

    /**
     * Only refuses, and tells the player why, when the one-purchase option is on; otherwise it
     * always allows the purchase.
     */
    public static boolean canPurchase(ServerPlayer player) {
        CrazyDaveConfig config = CrazyDaveConfig.get();
        if (config.one_purchase_per_player_per_day && CrazyDaveState.get().boughtToday(player.getUUID())) {
            player.sendSystemMessage(MiniText.parse("Crazy Dave: That's all for today! Even I have limits."));
            return false;
        }
        return true;
    }

    /**
     * The purchase is recorded only when the daily limit is enabled, matching the check in
     * canPurchase.
     */
    public static void markPurchased(ServerPlayer player) {
        if (CrazyDaveConfig.get().one_purchase_per_player_per_day) {
            CrazyDaveState.get().markBought(player.getUUID());
        }
        if (CrazyDaveConfig.get().debug_log) {
            // In per-player mode, getDailyTrade may roll and save a new pick for today if the
            // player has none, so this debug line can change saved state.
            CalreVel.LOGGER.info("{} purchased Crazy Dave trade {}", player.getName().getString(), getDailyTrade(player).tradeId);
        }
    }

    /**
     * The item registry gives air for unknown ids, so both unparsable ids and unknown ones come
     * back as null.
     */
    public static Item getExistingItem(String id) {
        Identifier identifier = Identifier.tryParse(id);
        if (identifier == null) {
            return null;
        }

        Item item = BuiltInRegistries.ITEM.getValue(identifier);
        return item == null || item == Items.AIR ? null : item;
    }

    /**
     * Encodes a single-count copy, so the JSON describes the item and its components but not the
     * stack size. Returns null when encoding fails, after logging the error.
     */
    public static JsonElement encodeItemStack(ItemStack stack, HolderLookup.Provider registries) {
        return ItemStack.CODEC.encodeStart(RegistryOps.create(JsonOps.INSTANCE, registries), stack.copyWithCount(1))
                .resultOrPartial(error -> CalreVel.LOGGER.warn("Failed to encode Crazy Dave trade stack: {}", error))
                .orElse(null);
    }

    /**
     * A full encoded stack in result_stack takes priority; its count is always replaced by
     * result_count, floored at 1.
     */
    private static ItemStack createResultStack(ServerPlayer player, String tradeId) {
        TradeEntry entry = getCurrentTradeEntry(tradeId);
        if (entry != null && entry.result_stack != null) {
            ItemStack stack = ItemStack.CODEC.parse(RegistryOps.create(JsonOps.INSTANCE, player.registryAccess()), entry.result_stack)
                    .resultOrPartial(error -> CalreVel.LOGGER.warn("Failed to decode Crazy Dave trade stack '{}': {}", entry.id, error))
                    .orElse(ItemStack.EMPTY);
            if (!stack.isEmpty()) {
                return stack.copyWithCount(Math.max(1, entry.result_count));
            }
        }

        // Reached when there is no encoded stack, or it failed to decode or decoded empty. A plain
        // item id is then used instead.
        Item item = entry == null ? null : getExistingItem(entry.result);
        if (item == null) {
            return ItemStack.EMPTY;
        }

        ItemStack stack = new ItemStack(item, Math.max(1, entry.result_count));
        // When the trade names an entity type, the stack carries entity data of that type with an
        // empty tag and no other entity fields.
        if (entry.entity != null && !entry.entity.isBlank()) {
            Identifier entityId = Identifier.tryParse(entry.entity);
            if (entityId != null) {
                EntityType<?> entityType = BuiltInRegistries.ENTITY_TYPE.getValue(entityId);
                if (entityType != null) {
                    stack.set(DataComponents.ENTITY_DATA, TypedEntityData.of(entityType, new CompoundTag()));
                }
            }
        }
        return stack;
    }

    /**
     * Linear search of the current config; the first entry with a matching id wins. Returns null
     * if the id is blank or no longer present, for example after the config changed since the pick
     * was stored.
     */
    private static TradeEntry getCurrentTradeEntry(String tradeId) {
        if (tradeId == null || tradeId.isBlank()) {
            return null;
        }

        for (TradeEntry trade : CrazyDaveConfig.get().trades) {
            if (trade != null && tradeId.equals(trade.id)) {
                return trade;
            }
        }
        return null;
    }

    /**
     * Keeps a trade only if its weight is positive, its plain result id resolves to an item and at
     * least one cost is declared usably. Trades that rely on result_stack therefore still need a
     * valid result id.
     */
    private static List<TradeEntry> validTrades(CrazyDaveConfig config) {
        List<TradeEntry> result = new ArrayList<>();
        for (TradeEntry trade : config.trades) {
            if (trade == null || trade.weight <= 0) {
                continue;
            }

            if (getExistingItem(trade.result) == null) {
                if (config.debug_log) {
                    CalreVel.LOGGER.warn("Skipping invalid Crazy Dave trade item: {}", trade.result);
                }
                continue;
            }

            if (!hasValidCostDeclaration(config, trade)) {
                if (config.debug_log) {
                    CalreVel.LOGGER.warn("Skipping Crazy Dave trade with invalid costs: {}", trade.id);
                }
                continue;
            }

            result.add(trade);
        }
        return result;
    }

    /**
     * Per-player picks are valid only while their stored date string equals today's. A missing,
     * outdated or blank entry is rolled again and saved immediately. With no valid trades, an
     * empty DailyTrade is returned and nothing is stored.
     */
    private static DailyTrade getDailyTrade(ServerPlayer player) {
        CrazyDaveConfig config = CrazyDaveConfig.get();
        CrazyDaveState state = CrazyDaveState.get();
        if (config.same_trade_for_all_players) {
            ensureDailyTrade();
            return new DailyTrade(state.current_trade_id, state.current_result_item, state.current_price, state.current_max_uses);
        }

        String uuid = player.getUUID().toString();
        PlayerTradeState playerTrade = state.player_trades.get(uuid);
        if (playerTrade == null || !LocalDate.now().toString().equals(playerTrade.reroll_date)
                || playerTrade.trade_id == null || playerTrade.trade_id.isBlank()) {
            List<TradeEntry> candidates = validTrades(config);
            if (candidates.isEmpty()) {
                return new DailyTrade("", "", 0, 0);
            }
            Selection selection = select(candidates);
            playerTrade = new PlayerTradeState();
            playerTrade.trade_id = selection.trade.id;
            playerTrade.result_item = selection.trade.result;
            playerTrade.price = selection.price;
            playerTrade.max_uses = Math.max(1, selection.trade.max_uses);
            playerTrade.reroll_date = LocalDate.now().toString();
            state.player_trades.put(uuid, playerTrade);
            CrazyDaveState.save();
        }
        return new DailyTrade(playerTrade.trade_id, playerTrade.result_item, playerTrade.price, playerTrade.max_uses);
    }

    /**
     * Weighted pick by subtracting each weight from a roll in [0, total). With weights 3 and 1 the
     * total is 4: rolls 0 to 2 fall below zero on the first trade, while roll 3 leaves 0 there and
     * goes to -1 on the second, giving odds of 3/4 and 1/4.
     */
    private static Selection select(List<TradeEntry> candidates) {
        int totalWeight = candidates.stream().mapToInt(trade -> Math.max(0, trade.weight)).sum();
        // Uniform pick as fallback; replaced by the weighted pick when weights are positive
        TradeEntry selected = candidates.get(RANDOM.nextInt(candidates.size()));
        if (totalWeight > 0) {
            int roll = RANDOM.nextInt(totalWeight);
            for (TradeEntry trade : candidates) {
                roll -= Math.max(0, trade.weight);
                if (roll < 0) {
                    selected = trade;
                    break;
                }
            }
        }

        // The variation is uniform in [-v, v]: with v = 2, nextInt(5) - 2 gives -2 to 2, so a base
        // price of 10 becomes 8 to 12. The final price is floored at 1.
        int variation = selected.price_variation <= 0 ? 0 : RANDOM.nextInt((selected.price_variation * 2) + 1) - selected.price_variation;
        return new Selection(selected, Math.max(1, selected.base_price + variation));
    }

    /**
     * Non-empty inputs take precedence over costs. Entries that do not resolve are skipped and at
     * most two usable ones are kept, so a third entry can fill in for a bad first one. A declared
     * list with no usable entries returns empty and does not fall back to the currency item.
     */
    private static List<ItemCost> createCosts(CrazyDaveConfig config, TradeEntry trade, int fallbackPrice, HolderLookup.Provider registries) {
        List<ItemCost> costs = new ArrayList<>();
        List<CostEntry> source = trade.inputs != null && !trade.inputs.isEmpty() ? trade.inputs : trade.costs;
        if (source != null && !source.isEmpty()) {
            // A merchant offer accepts at most two costs
            for (CostEntry cost : source) {
                if (costs.size() >= 2) {
                    break;
                }
                ItemCost itemCost = createCost(cost, registries);
                if (itemCost != null) {
                    costs.add(itemCost);
                }
            }
            return costs;
        }

        // The fallback is the trade's own currency item, or the config's sun_item when that is
        // blank, charged at the rolled price.
        Item fallback = getExistingItem(trade.currency_item == null || trade.currency_item.isBlank()
                ? config.sun_item
                : trade.currency_item);
        if (fallback != null) {
            costs.add(new ItemCost(fallback, Math.max(1, fallbackPrice)));
        }
        return costs;
    }

    /**
     * A cost given as an encoded stack must match that stack's components exactly. Its count comes
     * from the entry when positive, otherwise from the decoded stack itself.
     */
    private static ItemCost createCost(CostEntry cost, HolderLookup.Provider registries) {
        if (cost.stack != null) {
            ItemStack stack = ItemStack.CODEC.parse(RegistryOps.create(JsonOps.INSTANCE, registries), cost.stack)
                    .resultOrPartial(error -> CalreVel.LOGGER.warn("Failed to decode Crazy Dave input stack: {}", error))
                    .orElse(ItemStack.EMPTY);
            if (!stack.isEmpty()) {
                int count = cost.count > 0 ? cost.count : stack.getCount();
                ItemStack demand = stack.copyWithCount(Math.max(1, count));
                return new ItemCost(stack.typeHolder(), Math.max(1, count), DataComponentExactPredicate.allOf(stack.getComponents()), demand);
            }
        }

        Item item = getExistingItem(cost.item);
        // Plain item costs match by item only, and their count is floored at 1.
        return item == null ? null : new ItemCost(item, Math.max(1, cost.count));
    }

    /**
     * Chooses the source list the same way createCosts does. An entry counts as soon as it has a
     * stack or a resolvable item id; stacks are not decoded here, only later in createCost.
     */
    private static boolean hasValidCostDeclaration(CrazyDaveConfig config, TradeEntry trade) {
        List<CostEntry> source = trade.inputs != null && !trade.inputs.isEmpty() ? trade.inputs : trade.costs;
        if (source != null && !source.isEmpty()) {
            int valid = 0;
            for (CostEntry cost : source) {
                if (cost.stack != null || getExistingItem(cost.item) != null) {
                    valid++;
                }
                if (valid >= 1) {
                    return true;
                }
            }
            return false;
        }

        return getExistingItem(trade.currency_item == null || trade.currency_item.isBlank()
                ? config.sun_item
                : trade.currency_item) != null;
    }

    /**
     * Snapshot of either the shared pick or the player's own pick, used inside this class only.
     */
    private record DailyTrade(String tradeId, String resultItem, int price, int maxUses) {
    }

    /**
     * Trade handed to callers that store their own assignment. A null or blank id marks it as
     * empty, as returned when no trade is valid.
     */
    public record AssignedTrade(String tradeId, int price, int maxUses) {
        public static AssignedTrade empty() {
            return new AssignedTrade("", 0, 0);
        }

        public boolean isEmpty() {
            return tradeId == null || tradeId.isBlank();
        }
    }

    /**
     * The chosen config entry together with the price already rolled for it.
     */
    private record Selection(TradeEntry trade, int price) {
    }
}
