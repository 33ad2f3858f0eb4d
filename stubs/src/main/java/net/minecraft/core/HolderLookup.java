package net.minecraft.core;

/** Stand-in for Minecraft's HolderLookup (host). */
public interface HolderLookup<T> {
    interface Provider {
    }
}
