package net.minecraft.world.level.block.state;

/** Stand-in for Minecraft's BlockState (host): the flat world has only solid ground and air. */
public record BlockState(boolean solid) {
    public boolean isSolidRender() {
        return solid;
    }

    public boolean isAir() {
        return !solid;
    }
}
