/*
 * Marks the player as Dave's trading partner, opens a merchant menu titled with his display name,
 * and sends the given offers to that menu once it has a container id.
 */
package com.calrevel.entity;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Opens the vanilla merchant screen on Crazy Dave.
 */
public final class CrazyDaveMerchantScreenHandlerFactory {
    private CrazyDaveMerchantScreenHandlerFactory() {
    }

    public static void open(CrazyDaveEntity dave, ServerPlayer player, MerchantOffers offers) {
        // The trading player is set before the menu built around dave is opened.
        dave.setTradingPlayer(player);
        // openMenu gives an empty Optional when no menu opens, and then no offers are sent; level
        // 0 and the final false are passed as the villager level and restock flag.
        player.openMenu(new SimpleMenuProvider((containerId, inventory, menuPlayer) -> new MerchantMenu(containerId, inventory, dave), dave.getDisplayName()))
                .ifPresent(containerId -> player.sendMerchantOffers(containerId, offers, 0, dave.getVillagerXp(), dave.showProgressBar(), false));
    }
}
