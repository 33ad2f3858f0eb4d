package net.minecraft.server.dedicated;

import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;

/** Stand-in for Minecraft's dedicated server (host). */
public class DedicatedServer extends MinecraftServer {
    /**
     * Takes no arguments, unlike the game's constructor.
     */
    public DedicatedServer() {
        super(Commands.CommandSelection.DEDICATED);
    }

    @Override
    public boolean isDedicatedServer() {
        return true;
    }
}
