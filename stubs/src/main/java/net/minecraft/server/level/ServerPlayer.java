package net.minecraft.server.level;

import java.util.OptionalInt;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;

/** Stand-in for Minecraft's ServerPlayer (host). It keeps the merchant offers it was last sent, in receivedOffers(). */
public class ServerPlayer extends Player {
    private int containerCounter;
    private MerchantOffers receivedOffers;

    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public HolderLookup.Provider registryAccess() {
        return level().getServer().registryAccess();
    }

    public OptionalInt openMenu(SimpleMenuProvider provider) {
        // The id counts up without the game's wrap after 100, and no previous menu is closed
        // first.
        containerMenu = provider.createMenu(++containerCounter, new Inventory(), this);
        return OptionalInt.of(containerCounter);
    }

    public void sendMerchantOffers(int containerId, MerchantOffers offers, int villagerLevel, int villagerXp, boolean showProgress, boolean canRestock) {
        // Only stores the offers; the other arguments are ignored and nothing is sent.
        receivedOffers = offers;
    }

    public MerchantOffers receivedOffers() {
        return receivedOffers;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(level().getServer(), this, level().getServer().getPlayerList().isOp(this) ? 4 : 0);
    }
}
