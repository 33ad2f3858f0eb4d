package net.minecraft.core.component;

import java.util.Map;
import java.util.Objects;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's DataComponentExactPredicate (host). */
public record DataComponentExactPredicate(DataComponentMap expected) {
    public static final DataComponentExactPredicate EMPTY = new DataComponentExactPredicate(new DataComponentMap());

    public static DataComponentExactPredicate allOf(DataComponentMap components) {
        return new DataComponentExactPredicate(new DataComponentMap(components));
    }

    public boolean test(ItemStack stack) {
        for (Map.Entry<DataComponentType<?>, Object> entry : expected.entrySet()) {
            if (!Objects.equals(stack.getComponents().get(entry.getKey()), entry.getValue())) {
                return false;
            }
        }
        return true;
    }
}
