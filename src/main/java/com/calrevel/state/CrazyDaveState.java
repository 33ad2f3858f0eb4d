/*
 * Keeps the mod's trade, daily purchase and natural-spawn bookkeeping in one static instance,
 * mirrored through Gson to crazy_dave_state.json in the Fabric config directory. load replaces
 * that instance from disk and writes a fresh file when the file is missing or unreadable. save
 * writes the current instance back. Callers change the public fields on get() and must call save
 * themselves; markBought saves on its own, but clearDailyPurchases does not.
 */
package com.calrevel.state;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.calrevel.CalreVel;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;

public class CrazyDaveState {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("crazy_dave_state.json");

    /**
     * load reassigns this field, so a reference taken from get() before a load keeps pointing at
     * the old object.
     */
    private static CrazyDaveState INSTANCE = new CrazyDaveState();

    // Global trade state.
    public String current_trade_id = "";
    public String current_result_item = "";
    public int current_price = 0;
    public int current_max_uses = 999;
    public String last_reroll_date = "";
    /**
     * -1 matches no non-negative day, so the first comparison against a real day always differs.
     */
    public long last_reroll_minecraft_day = -1;

    // Daily purchase and natural spawn state.
    public Set<String> players_bought_today = new HashSet<>();
    public long last_natural_spawn_minecraft_day = -1;

    public Map<String, PlayerTradeState> player_trades = new HashMap<>();

    public static CrazyDaveState get() {
        return INSTANCE;
    }

    public static void load() {
        try {
            if (!Files.exists(PATH)) {
                INSTANCE = new CrazyDaveState();
                save();
                return;
            }
            try (Reader reader = Files.newBufferedReader(PATH)) {
                CrazyDaveState loaded = GSON.fromJson(reader, CrazyDaveState.class);
                INSTANCE = loaded == null ? new CrazyDaveState() : loaded;
            }
            // An explicit null in the JSON would leave these collections null, so they are
            // replaced to keep boughtToday and the trade lookups from hitting null.
            if (INSTANCE.players_bought_today == null) INSTANCE.players_bought_today = new HashSet<>();
            if (INSTANCE.player_trades == null) INSTANCE.player_trades = new HashMap<>();
        } catch (Exception e) {
            CalreVel.LOGGER.error("Failed to load crazy_dave_state.json; using fresh state", e);
            INSTANCE = new CrazyDaveState();
            save();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (IOException e) {
            CalreVel.LOGGER.error("Failed to save crazy_dave_state.json", e);
        }
    }

    public boolean boughtToday(UUID playerUuid) {
        // UUIDs are stored as strings so the set serializes to a plain JSON string array.
        return players_bought_today.contains(playerUuid.toString());
    }

    public void markBought(UUID playerUuid) {
        players_bought_today.add(playerUuid.toString());
        save();
    }

    public void clearDailyPurchases() {
        players_bought_today.clear();
    }

    public boolean needsRealDayReroll() {
        // LocalDate.now uses the system clock and default zone, and its ISO form is compared with
        // the stored date; the initial empty string never matches, so the first check always asks
        // for a reroll.
        return !LocalDate.now().toString().equals(last_reroll_date);
    }

    /**
     * Per-player trade record, kept in player_trades under a string key.
     */
    public static class PlayerTradeState {
        public String trade_id = "";
        public String result_item = "";
        public int price = 0;
        public int max_uses = 999;
        public String reroll_date = "";
    }
}
