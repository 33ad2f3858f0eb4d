package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

/** Stand-in for Minecraft's MerchantMenu (host): the trading screen. Payment slots are not modelled. */
public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(containerId);
        this.trader = trader;
    }

    /** The player takes the result of the offer at index; the trader is told, as the result slot does. */
    public ItemStack takeResult(int index) {
        MerchantOffer offer = trader.getOffers().get(index);
        trader.notifyTrade(offer);
        return offer.getResult().copyWithCount(offer.getResult().getCount());
    }
}
