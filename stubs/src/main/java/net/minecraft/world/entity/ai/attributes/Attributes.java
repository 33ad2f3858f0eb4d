package net.minecraft.world.entity.ai.attributes;

/** Stand-in for Minecraft's Attributes (host). */
public final class Attributes {
    public static final Attribute MAX_HEALTH = new Attribute("max_health");
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed");
    public static final Attribute FOLLOW_RANGE = new Attribute("follow_range");

    private Attributes() {
    }
}
