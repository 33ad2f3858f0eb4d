package net.minecraft.world.item.trading;

import java.util.ArrayList;

/** Stand-in for Minecraft's MerchantOffers (host). */
public class MerchantOffers extends ArrayList<MerchantOffer> {
}
