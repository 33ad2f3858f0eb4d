package net.minecraft.world.effect;

/** Stand-in for Minecraft's MobEffects (host). */
public final class MobEffects {
    public static final MobEffect GLOWING = new MobEffect();

    private MobEffects() {
    }
}
