package net.minecraft.commands;

import net.minecraft.core.HolderLookup;

/** Stand-in for Minecraft's CommandBuildContext (host). */
public interface CommandBuildContext extends HolderLookup.Provider {
}
