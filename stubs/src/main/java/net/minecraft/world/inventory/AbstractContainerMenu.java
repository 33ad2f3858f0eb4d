package net.minecraft.world.inventory;

/** Stand-in for Minecraft's AbstractContainerMenu (host). */
public abstract class AbstractContainerMenu {
    public final int containerId;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }
}
