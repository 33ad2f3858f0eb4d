package net.minecraft.world.item.trading;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentExactPredicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's ItemCost (host). */
public record ItemCost(Holder<Item> item, int count, DataComponentExactPredicate components, ItemStack itemStack) {
    public ItemCost(Item item, int count) {
        this(Holder.direct(item), count, DataComponentExactPredicate.EMPTY, new ItemStack(item, count));
    }

    public boolean test(ItemStack stack) {
        return stack.getItem() == item.value() && components.test(stack);
    }
}
