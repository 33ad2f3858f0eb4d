package net.minecraft.world.level.storage;

/** Stand-in for Minecraft's ValueInput (host): where an entity reads its saved data back. */
public interface ValueInput {
    long getLongOr(String key, long fallback);

    String getStringOr(String key, String fallback);

    int getIntOr(String key, int fallback);
}
