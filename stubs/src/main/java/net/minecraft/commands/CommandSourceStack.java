package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/** Stand-in for Minecraft's CommandSourceStack (host). */
public record CommandSourceStack(MinecraftServer server, Entity entity, int permissionLevel) {
    public MinecraftServer getServer() {
        return server;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) {
            return player;
        }
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        // Ignores broadcastToAdmins, which in the game also relays the message to operators.
        sendFailure(message.get());
    }

    /** Feedback goes to the player who ran the command. */
    public void sendFailure(Component message) {
        // Sent unchanged, where the game colors failures red.
        if (entity instanceof Player player) {
            player.sendSystemMessage(message);
        }
    }
}
