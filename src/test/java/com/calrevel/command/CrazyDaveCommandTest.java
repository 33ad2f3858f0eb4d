/*
 * Runs each /crazydave branch as a real command from an operator on a fresh dedicated server and
 * checks the last chat line the sender got. Setup resets the config to the defaults before every
 * test, so default trades such as sunflower exist and no trade is rolled yet.
 */
package com.calrevel.command;

import static org.junit.jupiter.api.Assertions.*;

import com.calrevel.CalreVel;
import com.calrevel.TestGame;
import com.calrevel.config.CrazyDaveConfig;
import com.calrevel.entity.CrazyDaveEntity;
import com.calrevel.state.CrazyDaveState;
import com.calrevel.trade.TradeManager;

import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.TypedEntityData;
import net.minecraft.world.level.Level;

class CrazyDaveCommandTest {
    private DedicatedServer server;
    private ServerPlayer op;

    @BeforeEach
    void joinAsOperator() throws Exception {
        TestGame.config(null);
        server = new DedicatedServer();
        op = TestGame.join(server, Level.OVERWORLD, "Olga", 0);
        // Op status is what lets the player pass the level 2 requirement.
        server.getPlayerList().op(op);
    }

    private String run(ServerPlayer player, String command) {
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
        return TestGame.lastMessage(player);
    }

    @Test
    void reloadReadsTheFileAndAnExistingDaveTakesTheNewName() throws Exception {
        CrazyDaveEntity dave = TestGame.forceSpawn(server);
        // The file changes behind the loaded config; only the reload picks the new name up.
        Files.writeString(TestGame.SETTINGS, "{\"npc_name\": \"Dave\"}");
        assertEquals("CalreVel config reloaded.", run(op, "/crazydave reload"));
        // The name is read after an interaction, which is when the test expects an existing Dave
        // to show the reloaded npc_name.
        dave.interact(op, InteractionHand.MAIN_HAND);
        assertEquals("Dave", dave.getDisplayName().getString());
    }

    @Test
    void spawnSaysWhetherDaveAppeared() {
        assertEquals("Crazy Dave has appeared.", run(op, "/crazydave spawn"));
        // The second forced spawn fails while the first Dave stands, so the count stays at one.
        assertEquals("Crazy Dave could not appear now.", run(op, "/crazydave spawn"));
        assertEquals(1, TestGame.daves(server.overworld()).size());
    }

    @Test
    void rerollNamesTheNewTradeOrSaysThereIsNone() {
        String reply = run(op, "/crazydave reroll");
        assertEquals("New daily trade: " + CrazyDaveState.get().current_trade_id, reply);
        // Clearing the in-memory list is enough, because reroll reads it without a reload.
        CrazyDaveConfig.get().trades.clear();
        assertEquals("No valid trade to select.", run(op, "/crazydave reroll"));
    }

    @Test
    void addTradeSavesTheExactStackInHand() {
        ItemStack held = new ItemStack(Items.EMERALD, 4);
        // The entity-data component makes the held stack differ from a plain emerald, so the match
        // below proves components are kept.
        held.set(DataComponents.ENTITY_DATA, TypedEntityData.of(CalreVel.CRAZY_DAVE, new CompoundTag()));
        op.setItemInHand(InteractionHand.MAIN_HAND, held);
        assertEquals("Added trade gem.", run(op, "/crazydave addtrade gem 12"));
        // Reloading from disk builds the offer from the saved file, not from the entry kept in
        // memory.
        CrazyDaveConfig.load();
        ItemStack sold = TradeManager.createOfferList(op, "gem", 12, 999).get(0).getResult();
        assertTrue(ItemStack.isSameItemSameComponents(held, sold));
        assertEquals(4, sold.getCount());
    }

    @Test
    void addTradeRefusesAnIdInUseAndLeavesTheFile() throws Exception {
        op.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.EMERALD, 1));
        // Read before the refused command so any write would show up as a difference.
        String before = Files.readString(TestGame.SETTINGS);
        assertEquals("A trade with id sunflower already exists.", run(op, "/crazydave addtrade sunflower 3"));
        assertEquals(before, Files.readString(TestGame.SETTINGS));
    }

    @Test
    void addTradeRefusesAnEmptyHand() {
        assertEquals("Hold the item to sell in your main hand.", run(op, "/crazydave addtrade gem 12"));
    }

    @Test
    void aPlayerWithoutPermissionIsRefused() {
        ServerPlayer guest = TestGame.join(server, Level.OVERWORLD, "Gus", 3);
        // Brigadier hides nodes whose requirement fails, so the command is reported as unknown,
        // not refused.
        assertTrue(run(guest, "/crazydave spawn").startsWith("Unknown or incomplete command"));
        assertTrue(TestGame.daves(server.overworld()).isEmpty());
    }
}
