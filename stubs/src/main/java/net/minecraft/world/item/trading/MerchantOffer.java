package net.minecraft.world.item.trading;

import java.util.Optional;

import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's MerchantOffer (host): one or two costs, a result and a use limit. */
public record MerchantOffer(ItemCost costA, Optional<ItemCost> costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
    /**
     * No uses, demand or special price are tracked; the game's offer counts its uses against
     * maxUses.
     */
    public MerchantOffer(ItemCost costA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(costA, Optional.empty(), result, maxUses, xp, priceMultiplier);
    }

    public ItemCost getItemCostA() {
        return costA;
    }

    public Optional<ItemCost> getItemCostB() {
        return costB;
    }

    public ItemStack getResult() {
        return result;
    }

    public int getMaxUses() {
        return maxUses;
    }

    @Override
    public String toString() {
        return costA.count() + " " + costA.item().value() + " -> " + result;
    }
}
