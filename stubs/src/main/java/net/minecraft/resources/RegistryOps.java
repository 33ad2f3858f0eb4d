package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

/** Stand-in for Minecraft's RegistryOps (host). */
public final class RegistryOps<T> implements DynamicOps<T> {
    private RegistryOps() {
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        // Both arguments are ignored; the game wraps the delegate.
        return new RegistryOps<>();
    }
}
