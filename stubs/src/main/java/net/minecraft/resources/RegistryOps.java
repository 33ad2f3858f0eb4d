package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;

/** Stand-in for Minecraft's RegistryOps (host): the delegate format, with the registries a codec may look ids up in. */
public final class RegistryOps<T> implements DynamicOps<T> {
    private RegistryOps() {
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, HolderLookup.Provider registries) {
        return new RegistryOps<>();
    }
}
