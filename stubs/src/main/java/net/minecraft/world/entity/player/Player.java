package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's Player (host). It keeps every message it was sent, in receivedMessages(). */
public abstract class Player extends Entity {
    public AbstractContainerMenu containerMenu;
    private final String name;
    private ItemStack mainHand = ItemStack.EMPTY;
    private final List<Component> messages = new ArrayList<>();

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        // Off-hand stacks are dropped here; the game keeps both hands.
        if (hand == InteractionHand.MAIN_HAND) {
            mainHand = stack;
        }
    }

    public void sendSystemMessage(Component message) {
        // Messages are kept in memory, not sent to a client.
        messages.add(message);
    }

    public List<Component> receivedMessages() {
        return messages;
    }
}
