package net.minecraft.world;

/** Stand-in for Minecraft's InteractionResult (host). */
public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
