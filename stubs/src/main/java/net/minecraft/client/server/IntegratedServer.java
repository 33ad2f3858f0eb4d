package net.minecraft.client.server;

import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's integrated (single-player) server (host). */
public class IntegratedServer extends MinecraftServer {
    public IntegratedServer() {
        super(Commands.CommandSelection.INTEGRATED);
    }

    @Override
    public boolean isDedicatedServer() {
        return false;
    }
}
