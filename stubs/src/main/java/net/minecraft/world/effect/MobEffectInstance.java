package net.minecraft.world.effect;

/** Stand-in for Minecraft's MobEffectInstance (host): an effect with its duration in ticks. */
public record MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
    public MobEffect getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }
}
