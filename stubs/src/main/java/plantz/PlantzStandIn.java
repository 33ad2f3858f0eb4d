package plantz;

import java.util.List;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;

/** Stand-in for the plantz mod: at start it registers the sun and the seed packets of the default trades. */
public class PlantzStandIn implements ModInitializer {
    private static final List<String> ITEMS = List.of("sun", "sunflower_seed_packet", "peashooter_seed_packet",
            "wallnut_seed_packet", "cabbagepult_seed_packet", "kernelpult_seed_packet", "repeater_seed_packet",
            "cactus_seed_packet", "chomper_seed_packet", "coffee_bean_seed_packet", "hypnoshroom_seed_packet");

    @Override
    public void onInitialize() {
        for (String name : ITEMS) {
            Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath("plantz", name), new Item(new Item.Properties()));
        }
    }
}
