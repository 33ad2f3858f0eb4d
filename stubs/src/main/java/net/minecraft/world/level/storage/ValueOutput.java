package net.minecraft.world.level.storage;

/** Stand-in for Minecraft's ValueOutput (host). */
public interface ValueOutput {
    void putLong(String key, long value);

    void putString(String key, String value);

    void putInt(String key, int value);
}
