package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.Map;
import java.util.Objects;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Stand-in for Minecraft's ItemStack (host). CODEC reads and writes the JSON form
 * {"id": ..., "count": ..., "components": {...}}, the only format the stand-in has.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    public static final Codec<ItemStack> CODEC = new Codec<>() {
        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, ItemStack stack) {
            if (stack.isEmpty()) {
                return DataResult.error(() -> "Empty stack cannot be encoded");
            }
            // The ops argument is ignored: a Gson JsonObject is always built and cast to T, so
            // only JSON ops work, unlike the game's codec.
            JsonObject json = new JsonObject();
            json.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.item).toString());
            json.addProperty("count", stack.count);
            JsonObject components = new JsonObject();
            // Every component is written, not only those that differ from the item's defaults as
            // in the game.
            stack.components.forEach((type, value) -> components.add(type.id(), (JsonElement) ((DataComponentType) type).encoder().apply(value)));
            json.add("components", components);
            return DataResult.success((T) json);
        }

        @Override
        public <T> DataResult<ItemStack> parse(DynamicOps<T> ops, T input) {
            try {
                // The input is cast to a JSON element whatever the ops, so other formats end in
                // the error result below.
                JsonObject json = ((JsonElement) input).getAsJsonObject();
                Identifier id = Identifier.tryParse(json.get("id").getAsString());
                Item item = id == null ? null : BuiltInRegistries.ITEM.getValue(id);
                if (item == null || item == Items.AIR) {
                    return DataResult.error(() -> "Unknown item: " + json.get("id"));
                }
                ItemStack stack = new ItemStack(item, json.has("count") ? json.get("count").getAsInt() : 1);
                JsonObject components = json.has("components") ? json.getAsJsonObject("components") : new JsonObject();
                for (Map.Entry<String, JsonElement> entry : components.entrySet()) {
                    DataComponentType<?> type = Objects.requireNonNull(DataComponents.byId(entry.getKey()), entry.getKey());
                    stack.components.put(type, type.decoder().apply(entry.getValue()));
                }
                return DataResult.success(stack);
            } catch (RuntimeException e) {
                return DataResult.error(e::toString);
            }
        }
    };

    private final Item item;
    /**
     * The count is fixed once the stack is made; the game's stacks can change their count.
     */
    private final int count;
    private final DataComponentMap components;

    public ItemStack(Item item, int count) {
        this(item, count, new DataComponentMap());
    }

    private ItemStack(Item item, int count, DataComponentMap components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public Holder<Item> typeHolder() {
        return Holder.direct(item);
    }

    public DataComponentMap getComponents() {
        return components;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public ItemStack copyWithCount(int count) {
        // An empty stack is copied as it is; the game returns EMPTY here.
        return new ItemStack(item, count, new DataComponentMap(components));
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.item == second.item && first.components.equals(second.components);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
