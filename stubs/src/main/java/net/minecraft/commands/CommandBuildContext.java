package net.minecraft.commands;

import net.minecraft.core.HolderLookup;

/** Stand-in for Minecraft's CommandBuildContext (host): the registries that commands are built with. */
public interface CommandBuildContext extends HolderLookup.Provider {
}
