package net.minecraft.core;

/** Stand-in for Minecraft's HolderLookup (host); the stand-in's codecs read the built-in registries directly. */
public interface HolderLookup<T> {
    interface Provider {
    }
}
