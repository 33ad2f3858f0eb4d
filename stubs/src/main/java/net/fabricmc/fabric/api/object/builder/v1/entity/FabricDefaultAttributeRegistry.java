package net.fabricmc.fabric.api.object.builder.v1.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

/** Stand-in for Fabric API's FabricDefaultAttributeRegistry (host): the attributes each mob type is made with. */
public final class FabricDefaultAttributeRegistry {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    private FabricDefaultAttributeRegistry() {
    }

    public static void register(EntityType<? extends Mob> type, AttributeSupplier.Builder builder) {
        SUPPLIERS.put(type, builder.build());
    }

    /** As in the game, a mob cannot be made without them. */
    public static AttributeSupplier getSupplier(EntityType<?> type) {
        if (!SUPPLIERS.containsKey(type)) {
            throw new IllegalStateException("No default attributes for entity " + type);
        }
        return SUPPLIERS.get(type);
    }
}
