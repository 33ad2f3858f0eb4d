/*
 * Builds the operator-only /crazydave command tree. reload rereads the config, spawn forces an
 * appearance, reroll picks a new daily trade, and addtrade turns the item in the caller's main
 * hand into a saved trade. Each branch hands off to the config, spawn or trade code and reports
 * through reply. reply colours the message with a MiniText tag and returns the 1 or 0 that
 * Brigadier uses as the command result.
 */
package com.calrevel.command;

import com.calrevel.config.CrazyDaveConfig;
import com.calrevel.config.CrazyDaveConfig.TradeEntry;
import com.calrevel.spawn.NaturalSpawnManager;
import com.calrevel.state.CrazyDaveState;
import com.calrevel.text.MiniText;
import com.calrevel.trade.TradeManager;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * /crazydave reload | spawn | reroll | addtrade, for operators.
 */
public final class CrazyDaveCommand {
    private CrazyDaveCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registryAccess, Commands.CommandSelection environment) {
        // Level 2 is checked on the root node; a player without it sees the command as unknown, as
        // CrazyDaveCommandTest shows.
        dispatcher.register(Commands.literal("crazydave").requires(source -> source.hasPermission(2))
                .then(Commands.literal("reload").executes(context -> {
                    CrazyDaveConfig.load();
                    return reply(context.getSource(), true, "CalreVel config reloaded.");
                }))
                .then(Commands.literal("spawn").executes(context -> {
                    // The tests show forceSpawn returning false on an integrated server, while
                    // another Dave exists, or at despawn time.
                    boolean spawned = NaturalSpawnManager.forceSpawn(context.getSource().getServer());
                    return reply(context.getSource(), spawned, spawned ? "Crazy Dave has appeared." : "Crazy Dave could not appear now.");
                }))
                .then(Commands.literal("reroll").executes(context -> {
                    // The success text reads current_trade_id after the roll, so it names the
                    // trade just chosen; with an empty trade list reroll returns false.
                    boolean rolled = TradeManager.reroll();
                    return reply(context.getSource(), rolled, rolled
                            ? "New daily trade: " + CrazyDaveState.get().current_trade_id
                            : "No valid trade to select.");
                }))
                .then(Commands.literal("addtrade").then(Commands.argument("id", StringArgumentType.word())
                        .then(Commands.argument("price", IntegerArgumentType.integer(1)).executes(CrazyDaveCommand::addTrade)))));
    }

    // Sells the exact stack in the operator's main hand.
    private static int addTrade(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Throws when the command comes from something other than a player, so Brigadier reports
        // the error.
        ServerPlayer player = context.getSource().getPlayerOrException();
        ItemStack stack = player.getMainHandItem();
        if (stack.isEmpty()) {
            return reply(context.getSource(), false, "Hold the item to sell in your main hand.");
        }
        String id = StringArgumentType.getString(context, "id");
        // The price is the argument given; the fixed numbers after it are a price variation of 0,
        // a weight of 10 (per the argument order TradeManagerTest uses) and 999.
        TradeEntry trade = new TradeEntry(id, BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(),
                IntegerArgumentType.getInteger(context, "price"), 0, 10, 999);
        // The whole stack is encoded with the player's registry access so its components are kept;
        // CrazyDaveCommandTest checks that an entity-data component survives a reload.
        trade.result_stack = TradeManager.encodeItemStack(stack, player.registryAccess());
        // The count is stored beside the encoded stack; a held stack of 4 is sold as 4.
        trade.result_count = stack.getCount();
        // A false result means the id is taken, and the test confirms the settings file is left
        // unchanged.
        if (!CrazyDaveConfig.addTrade(trade)) {
            return reply(context.getSource(), false, "A trade with id " + id + " already exists.");
        }
        return reply(context.getSource(), true, "Added trade " + id + ".");
    }

    /**
     * Green or red is added as a MiniText tag, and true on sendSuccess also broadcasts the
     * feedback to other operators.
     */
    private static int reply(CommandSourceStack source, boolean success, String message) {
        if (success) {
            source.sendSuccess(() -> MiniText.parse("<green>" + message), true);
            return 1;
        }
        source.sendFailure(MiniText.parse("<red>" + message));
        return 0;
    }
}
