package net.minecraft.world.level.storage;

/** Stand-in for Minecraft's ValueInput (host). */
public interface ValueInput {
    long getLongOr(String key, long fallback);

    String getStringOr(String key, String fallback);

    int getIntOr(String key, int fallback);
}
