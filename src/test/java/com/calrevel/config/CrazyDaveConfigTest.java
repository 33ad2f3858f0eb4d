/*
 * Feeds hand-written JSON to the config loader and checks what survives its cleanup. It also
 * checks that JSON which fails to parse falls back to the default config.
 */
package com.calrevel.config;

import static org.junit.jupiter.api.Assertions.*;

import com.calrevel.TestGame;
import com.calrevel.config.CrazyDaveConfig.TradeEntry;

import java.util.List;

import org.junit.jupiter.api.Test;

class CrazyDaveConfigTest {
    @Test
    void editsAreReadBackThroughSanitize() throws Exception {
        // Of three trades, the one with an empty id and the one whose result is not a valid
        // identifier are dropped, and the kept one has every number out of range.
        TestGame.config("""
                {"npc_name": " ", "trades": [{"id": "", "result": "plantz:sun"}, {"id": "bad", "result": "Not An Id"},
                  {"id": "kept", "result": "minecraft:emerald", "base_price": 0, "price_variation": -2, "weight": -5,
                   "max_uses": 0, "result_count": -3, "currency_item": " ",
                   "costs": [{"item": "no way!"}, {"item": "minecraft:diamond", "count": 0}]}]}""");
        CrazyDaveConfig config = CrazyDaveConfig.get();
        assertEquals("Crazy Dave", config.npc_name);
        assertEquals(1, config.trades.size());
        TradeEntry kept = config.trades.get(0);
        // Worked values: base_price 0 becomes 1, price_variation -2 becomes 0, weight -5 becomes
        // 0, max_uses 0 becomes 1 and result_count -3 becomes 1.
        assertEquals(List.of(1, 0, 0, 1, 1), List.of(kept.base_price, kept.price_variation, kept.weight, kept.max_uses, kept.result_count));
        // A blank currency_item becomes plantz:sun.
        assertEquals("plantz:sun", kept.currency_item);
        assertEquals(1, kept.costs.size());
        // The cost naming an invalid item is dropped, and the diamond's count of 0 is raised to 1.
        assertEquals(1, kept.costs.get(0).count);
    }

    @Test
    void aFileThatFailsToParseIsReplacedByTheDefaults() throws Exception {
        // The JSON is cut off after a comma; the defaults have the name Crazy Dave and ten trades.
        TestGame.config("{\"npc_name\": \"Dave\", ");
        CrazyDaveConfig.load();
        assertEquals("Crazy Dave", CrazyDaveConfig.get().npc_name);
        assertEquals(10, CrazyDaveConfig.get().trades.size());
    }
}
