/*
 * A mutable map here, where the game's DataComponentMap is a read-only interface.
 */
package net.minecraft.core.component;

import java.util.LinkedHashMap;

/** Stand-in for Minecraft's DataComponentMap (host). */
public class DataComponentMap extends LinkedHashMap<DataComponentType<?>, Object> {
    public DataComponentMap() {
    }

    public DataComponentMap(DataComponentMap components) {
        super(components);
    }
}
