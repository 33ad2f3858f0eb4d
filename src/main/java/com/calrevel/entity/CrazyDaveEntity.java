/*
 * Defines a wandering, invulnerable, persistent mob that acts as a vanilla Merchant; its offer
 * list is rebuilt by TradeManager from an assigned trade id, price and use limit. The trade is
 * rolled on the first interaction or offer request, or through assignNewTrade, and it is stored
 * with the timed deadline in the entity's save data so it survives reloads. Each server tick
 * checks for departure, either by the deadline or by the time of day reaching despawn_time; on
 * departure it sends a farewell line to players within 32 blocks and discards itself.
 */
package com.calrevel.entity;

import com.calrevel.CalreVel;
import com.calrevel.config.CrazyDaveConfig;
import com.calrevel.text.MiniText;
import com.calrevel.trade.TradeManager;

import java.util.Random;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class CrazyDaveEntity extends PathfinderMob implements Merchant {
    private final Random dialogueRandom = new Random();
    private Player tradingPlayer;
    /**
     * -1 means no timed deadline; shouldLeaveNow only acts on a value above 0.
     */
    private long removeAtGameTime = -1L;
    /**
     * An empty id means no trade has been rolled yet, and ensureAssignedTrade rolls one on demand.
     */
    private String assignedTradeId = "";
    private int assignedPrice = 0;
    private int assignedMaxUses = 1;

    public CrazyDaveEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        // Invulnerability plus required persistence keeps the mob from being killed or despawning
        // on its own, so it leaves only through tick().
        setInvulnerable(true);
        setPersistenceRequired();
        setCustomNameVisible(true);
        setCustomName(MiniText.parse(CrazyDaveConfig.get().npc_name));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.22D)
                .add(Attributes.FOLLOW_RANGE, 16.0D);
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(1, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(2, new WaterAvoidingRandomStrollGoal(this, 0.55D));
        this.goalSelector.addGoal(3, new RandomLookAroundGoal(this));
    }

    @Override
    public void tick() {
        super.tick();
        // Runs only on the server, so the farewell message and discard happen once and not on
        // every client.
        if (!level().isClientSide() && shouldLeaveNow()) {
            sayDeparture();
            discard();
        }
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false;
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Off-hand calls pass, so one click opens the trade screen once instead of once per hand.
        if (hand != InteractionHand.MAIN_HAND) {
            return InteractionResult.PASS;
        }
        if (player instanceof ServerPlayer serverPlayer) {
            if (!CalreVel.isDedicatedCalreVelServer(serverPlayer.level().getServer())) {
                // On other servers the click is consumed but no trade screen opens.
                return InteractionResult.SUCCESS;
            }
            CrazyDaveConfig config = CrazyDaveConfig.get();
            // Refreshes the name on each interaction, so a reloaded npc_name shows without
            // respawning the mob.
            setCustomName(MiniText.parse(config.npc_name));
            ensureAssignedTrade();
            MerchantOffers offers = TradeManager.createOfferList(serverPlayer, assignedTradeId, assignedPrice, assignedMaxUses);
            if (offers.isEmpty()) {
                player.sendSystemMessage(MiniText.parse(config.npc_name + ": Nothing useful today. Weird."));
                return InteractionResult.SUCCESS;
            }
            if (config.random_dialogue_before_trade && !config.dialogues.isEmpty()) {
                // Picks one configured line at random; the isEmpty check keeps nextInt from
                // getting 0.
                player.sendSystemMessage(MiniText.parse(config.npc_name + ": " + config.dialogues.get(dialogueRandom.nextInt(config.dialogues.size()))));
            }
            CrazyDaveMerchantScreenHandlerFactory.open(this, serverPlayer, offers);
            return InteractionResult.SUCCESS;
        }
        // Client-side calls also report success, which matches the server result.
        return InteractionResult.SUCCESS;
    }

    public void setTimedDespawnMinutes(int minutes) {
        if (minutes > 0) {
            // Converts minutes to game ticks at 20 per second: 20 minutes gives now + 24000. Zero
            // or negative values keep any earlier deadline.
            this.removeAtGameTime = level().getGameTime() + minutes * 60L * 20L;
        }
    }

    public void assignNewTrade() {
        TradeManager.AssignedTrade assigned = TradeManager.rollAssignedTrade();
        assignedTradeId = assigned.tradeId();
        assignedPrice = assigned.price();
        assignedMaxUses = assigned.maxUses();
    }

    private void ensureAssignedTrade() {
        if (assignedTradeId == null || assignedTradeId.isBlank()) {
            // A loaded entity with a saved id keeps its trade; only a blank id triggers a new
            // roll.
            assignNewTrade();
        }
    }

    // 定时到期，或当天时间（24000 tick 一天）到达 despawn_time 时离开。
    private boolean shouldLeaveNow() {
        CrazyDaveConfig.NaturalSpawn natural = CrazyDaveConfig.get().natural_spawn;
        // floorMod keeps the result within 0..23999 even for a negative clock; a clock of 36000
        // gives 12000.
        long ticksInDay = Math.floorMod(level().getOverworldClockTime(), 24000L);
        // An out-of-range setting is clamped: 30000 becomes 23999, and -5 becomes 0, which makes
        // the time-of-day test true on every tick.
        int departureTime = Math.max(0, Math.min(23999, natural.despawn_time));
        return (removeAtGameTime > 0L && level().getGameTime() >= removeAtGameTime)
                || ticksInDay >= departureTime;
    }

    private void sayDeparture() {
        CrazyDaveConfig.NaturalSpawn natural = CrazyDaveConfig.get().natural_spawn;
        if (natural.despawn_dialogues == null || natural.despawn_dialogues.isEmpty()) {
            return;
        }
        String line = CrazyDaveConfig.get().npc_name + ": " + natural.despawn_dialogues.get(dialogueRandom.nextInt(natural.despawn_dialogues.size()));
        // Targets every player whose box touches this mob's bounding box grown by 32 blocks on
        // each side.
        for (Player player : level().getEntitiesOfClass(Player.class, getBoundingBox().inflate(32.0D))) {
            player.sendSystemMessage(MiniText.parse(line));
        }
    }

    @Override
    public void setTradingPlayer(Player player) {
        this.tradingPlayer = player;
    }

    @Override
    public Player getTradingPlayer() {
        return this.tradingPlayer;
    }

    @Override
    public MerchantOffers getOffers() {
        // Rebuilt on each call for the current trading player; with no server-side trader, an
        // empty list is returned.
        if (tradingPlayer instanceof ServerPlayer serverPlayer) {
            ensureAssignedTrade();
            return TradeManager.createOfferList(serverPlayer, assignedTradeId, assignedPrice, assignedMaxUses);
        }
        return new MerchantOffers();
    }

    @Override
    public void overrideOffers(MerchantOffers offers) {
        // Offers are built by TradeManager; external overrides are ignored.
    }

    @Override
    public void notifyTrade(MerchantOffer offer) {
        // The purchase is recorded only when TradeManager still allows one for this player.
        if (tradingPlayer instanceof ServerPlayer serverPlayer && TradeManager.canPurchase(serverPlayer)) {
            TradeManager.markPurchased(serverPlayer);
        }
    }

    @Override
    public void notifyTradeUpdated(ItemStack stack) {
    }

    @Override
    public int getVillagerXp() {
        return 0;
    }

    @Override
    public void overrideXp(int xp) {
    }

    @Override
    public boolean showProgressBar() {
        return false;
    }

    @Override
    public SoundEvent getNotifyTradeSound() {
        return SoundEvents.VILLAGER_YES;
    }

    @Override
    public boolean isClientSide() {
        return level().isClientSide();
    }

    @Override
    public boolean stillValid(Player player) {
        // The squared-distance limit of 64 closes the screen once the player is 8 blocks away or
        // the mob is gone.
        return this.isAlive() && this.distanceToSqr(player) < 64.0D;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.putLong("CalreVelRemoveAt", removeAtGameTime);
        // A null id is stored as empty, which reads back as unassigned.
        output.putString("CalreVelTradeId", assignedTradeId == null ? "" : assignedTradeId);
        output.putInt("CalreVelTradePrice", assignedPrice);
        output.putInt("CalreVelTradeMaxUses", assignedMaxUses);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        // Fallbacks match the field initial values, so data without these keys means no deadline
        // and a trade rolled on first use.
        removeAtGameTime = input.getLongOr("CalreVelRemoveAt", -1L);
        assignedTradeId = input.getStringOr("CalreVelTradeId", "");
        assignedPrice = input.getIntOr("CalreVelTradePrice", 0);
        assignedMaxUses = input.getIntOr("CalreVelTradeMaxUses", 1);
    }
}
