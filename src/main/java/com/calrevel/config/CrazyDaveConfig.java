/*
 * Holds the Crazy Dave settings as one shared static instance that Gson reads from and writes to
 * crazy_dave.json in the loader's config directory. When the file is absent, load() writes out the
 * built-in defaults; otherwise it parses the file and passes the result through sanitize, which
 * repairs missing or out-of-range values in place. Any exception during loading logs an error and
 * replaces both the instance and the file with defaults. get() returns whatever instance the last
 * load installed, and it holds defaults before any load. addTrade changes that shared instance and
 * saves it at once.
 */
package com.calrevel.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.calrevel.CalreVel;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;

public class CrazyDaveConfig {
    /**
     * Pretty printing writes one field per line, so the saved file stays editable by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path PATH = FabricLoader.getInstance().getConfigDir().resolve("crazy_dave.json");
    /**
     * Starts as defaults, so get() returns a usable config even before load() runs; load, addTrade
     * and save all act on this one reference.
     */
    private static CrazyDaveConfig INSTANCE = defaults();

    public boolean enabled = true;
    public String npc_name = "Crazy Dave";
    // transient：不写入也不读取 JSON，始终使用默认太阳物品。
    public transient String sun_item = "plantz:sun";

    public int trade_refresh_hour = 0;
    public boolean same_trade_for_all_players = true;
    public boolean one_purchase_per_player_per_day = false;
    public boolean allow_multiple_crazy_daves = false;
    public boolean random_dialogue_before_trade = true;
    public boolean debug_log = false;

    public NaturalSpawn natural_spawn = new NaturalSpawn();

    /**
     * sanitize replaces an empty or missing list with the ten default lines.
     */
    public List<String> dialogues = new ArrayList<>();
    public List<TradeEntry> trades = new ArrayList<>();

    public static CrazyDaveConfig get() {
        return INSTANCE;
    }

    public static void load() {
        try {
            // On a first run the defaults are written out instead of read, so the file exists
            // afterwards; sanitize is skipped because the defaults are already in range.
            if (!Files.exists(PATH)) {
                INSTANCE = defaults();
                save();
                return;
            }

            try (Reader reader = Files.newBufferedReader(PATH)) {
                // Gson returns null for an empty file, and that case also falls back to defaults.
                CrazyDaveConfig loaded = GSON.fromJson(reader, CrazyDaveConfig.class);
                INSTANCE = sanitize(loaded == null ? defaults() : loaded);
            }

            if (INSTANCE.debug_log) {
                CalreVel.LOGGER.info("CalreVel config loaded");
            }
        } catch (Exception e) {
            // Any exception lands here, including JSON syntax errors, and the save() that follows
            // overwrites the existing file with the defaults.
            CalreVel.LOGGER.error("Failed to load crazy_dave.json; using defaults", e);
            INSTANCE = defaults();
            save();
        }
    }

    /**
     * IO failures are only logged, so callers such as addTrade get no signal that the write
     * failed.
     */
    public static void save() {
        try {
            // Creates the config directory if it is missing, because newBufferedWriter does not
            // create parent directories.
            Files.createDirectories(PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(PATH)) {
                GSON.toJson(INSTANCE, writer);
            }
        } catch (IOException e) {
            CalreVel.LOGGER.error("Failed to save crazy_dave.json", e);
        }
    }

    /**
     * Ids are compared exactly, so "Sunflower" and "sunflower" count as different trades; on a
     * duplicate, the list and the file stay unchanged and false is returned.
     */
    public static boolean addTrade(TradeEntry trade) {
        for (TradeEntry existing : INSTANCE.trades) {
            if (existing.id.equals(trade.id)) {
                return false;
            }
        }
        INSTANCE.trades.add(trade);
        save();
        return true;
    }

    public static boolean isValidIdentifier(String id) {
        // Accepts any string Minecraft's identifier parser accepts, so a bare path such as "stone"
        // passes as well as "minecraft:stone".
        return id != null && Identifier.tryParse(id) != null;
    }

    /**
     * Mutates and returns the same object, so a bad field is repaired instead of the whole config
     * being rejected.
     */
    private static CrazyDaveConfig sanitize(CrazyDaveConfig config) {
        if (config.npc_name == null || config.npc_name.isBlank()) {
            config.npc_name = "Crazy Dave";
        }
        if (!isValidIdentifier(config.sun_item)) {
            config.sun_item = "plantz:sun";
        }
        if (config.natural_spawn == null) {
            config.natural_spawn = new NaturalSpawn();
        }
        // An empty dimension list is treated like a missing one and reset to the overworld alone.
        if (config.natural_spawn.allowed_dimensions == null || config.natural_spawn.allowed_dimensions.isEmpty()) {
            config.natural_spawn.allowed_dimensions = new ArrayList<>(List.of("minecraft:overworld"));
        }
        if (config.dialogues == null || config.dialogues.isEmpty()) {
            // Takes the list from a fresh defaults() object, which restores the ten built-in
            // lines.
            config.dialogues = defaults().dialogues;
        }
        if (config.trades == null) {
            config.trades = new ArrayList<>();
        }
        // Drops a trade that is null, has a blank id or whose result is not a parsable identifier;
        // this runs before the clamping loop, so that loop never sees a null entry.
        config.trades.removeIf(trade -> trade == null || trade.id == null || trade.id.isBlank() || !isValidIdentifier(trade.result));
        for (TradeEntry trade : config.trades) {
            // Clamps instead of rejecting: base_price 0 becomes 1, price_variation -3 becomes 0,
            // weight -2 becomes 0 and max_uses 0 becomes 1. Weight alone may stay at 0.
            trade.base_price = Math.max(1, trade.base_price);
            trade.price_variation = Math.max(0, trade.price_variation);
            trade.weight = Math.max(0, trade.weight);
            trade.max_uses = Math.max(1, trade.max_uses);
            trade.result_count = Math.max(1, trade.result_count);
            // 未填写货币时回退到太阳物品。
            if (trade.currency_item == null || trade.currency_item.isBlank()) {
                trade.currency_item = config.sun_item;
            }
            if (trade.inputs != null) {
                // An input survives if it carries a raw stack JSON or, without one, a parsable
                // item id; a count of 0 or less then becomes 1.
                trade.inputs.removeIf(input -> input == null || (input.stack == null && !isValidIdentifier(input.item)));
                for (CostEntry cost : trade.inputs) {
                    cost.count = Math.max(1, cost.count);
                }
            }
            if (trade.costs != null) {
                // Applies the same filter and count clamp to the costs list as to inputs.
                trade.costs.removeIf(cost -> cost == null || (cost.stack == null && !isValidIdentifier(cost.item)));
                for (CostEntry cost : trade.costs) {
                    cost.count = Math.max(1, cost.count);
                }
            }
        }
        return config;
    }

    /**
     * Builds a new object on each call, so a caller can change the result without touching any
     * other instance.
     */
    private static CrazyDaveConfig defaults() {
        CrazyDaveConfig config = new CrazyDaveConfig();
        config.dialogues.add("I found this in my backyard... I think.");
        config.dialogues.add("The zombies told me not to sell this.");
        config.dialogues.add("My brain says this is a good deal.");
        config.dialogues.add("Don't ask where I got this.");
        config.dialogues.add("This plant is fresh. Probably.");
        config.dialogues.add("Sun is shiny. I like shiny.");
        config.dialogues.add("I tried planting a zombie once.");
        config.dialogues.add("Good deal? Bad deal? Who knows!");
        config.dialogues.add("This one whispered my name last night.");
        config.dialogues.add("Buy now before I forget what it is!");

        // Arguments are id, result item, base price, price variation, weight and max uses;
        // result_count stays 1, and inputs, costs and currency_item stay null here.
        config.trades.add(new TradeEntry("sunflower", "plantz:sunflower_seed_packet", 20, 3, 20, 999));
        config.trades.add(new TradeEntry("peashooter", "plantz:peashooter_seed_packet", 20, 3, 20, 999));
        config.trades.add(new TradeEntry("wallnut", "plantz:wallnut_seed_packet", 22, 3, 16, 999));
        config.trades.add(new TradeEntry("cabbage_pult", "plantz:cabbagepult_seed_packet", 30, 4, 14, 999));
        config.trades.add(new TradeEntry("kernel_pult", "plantz:kernelpult_seed_packet", 35, 4, 12, 999));
        config.trades.add(new TradeEntry("repeater", "plantz:repeater_seed_packet", 40, 5, 8, 999));
        config.trades.add(new TradeEntry("cactus", "plantz:cactus_seed_packet", 40, 5, 8, 999));
        config.trades.add(new TradeEntry("chomper", "plantz:chomper_seed_packet", 45, 5, 6, 999));
        config.trades.add(new TradeEntry("coffee_bean", "plantz:coffee_bean_seed_packet", 50, 5, 5, 999));
        config.trades.add(new TradeEntry("hypno_shroom", "plantz:hypnoshroom_seed_packet", 50, 5, 4, 999));
        return config;
    }

    public static class NaturalSpawn {
        public boolean enabled = true;
        public boolean once_per_minecraft_day = true;
        public int spawn_time = 1000;
        public int min_distance_from_player = 16;
        public int max_distance_from_player = 32;
        public List<String> allowed_dimensions = new ArrayList<>(List.of("minecraft:overworld"));
        public int despawn_after_minutes = 20;
        /**
         * The entity reads this as a tick of the day out of 24000 and clamps it to 0..23999; the
         * default 12000 is compared against the overworld clock modulo 24000.
         */
        public int despawn_time = 12000;
        public boolean announce_spawn = true;
        public String announce_message = "Crazy Dave has appeared somewhere nearby...";
        public boolean glowing_on_spawn = true;
        public int glowing_seconds = 120;
        public List<String> despawn_dialogues = new ArrayList<>(List.of("I gotta go yell at my lawn.",
                "The plants are calling me. Or maybe that's the fridge.",
                "Night's coming. I do not negotiate with zombies after dark.",
                "I left something weird in the oven. Later!", "Crazy Dave is leaving before the zombies unionize."));
    }

    /**
     * Numeric fields that Gson or the no-arg constructor leave at 0 are raised by sanitize, except
     * that weight and price_variation may stay 0.
     */
    public static class TradeEntry {
        public String id;
        public String result;
        public String entity;
        public JsonElement result_stack;
        public int result_count = 1;
        public List<CostEntry> inputs;
        public String currency_item;
        public List<CostEntry> costs;
        public int base_price;
        public int price_variation;
        public int weight;
        public int max_uses;

        public TradeEntry() {
        }

        public TradeEntry(String id, String result, int basePrice, int priceVariation, int weight, int maxUses) {
            this.id = id;
            this.result = result;
            this.base_price = basePrice;
            this.price_variation = priceVariation;
            this.weight = weight;
            this.max_uses = maxUses;
        }
    }

    /**
     * For the entry to survive sanitize, it must have either a stack or a parsable item id.
     */
    public static class CostEntry {
        public String item;
        public int count;
        public JsonElement stack;

        public CostEntry() {
        }

        public CostEntry(String item, int count) {
            this.item = item;
            this.count = count;
        }
    }
}
