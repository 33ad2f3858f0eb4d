package net.minecraft.world.entity.player;

/** Stand-in for Minecraft's Inventory (host): the stand-in keeps only the items in hand, on Player. */
public class Inventory {
}
