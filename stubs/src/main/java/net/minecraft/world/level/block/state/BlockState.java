package net.minecraft.world.level.block.state;

/** Stand-in for Minecraft's BlockState (host). */
public record BlockState(boolean solid) {
    public boolean isSolidRender() {
        return solid;
    }

    public boolean isAir() {
        return !solid;
    }
}
