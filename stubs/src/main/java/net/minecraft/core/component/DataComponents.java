package net.minecraft.core.component;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.component.TypedEntityData;

/** Stand-in for Minecraft's DataComponents (host). */
public final class DataComponents {
    private static final Map<String, DataComponentType<?>> BY_ID = new HashMap<>();

    public static final DataComponentType<TypedEntityData<EntityType<?>>> ENTITY_DATA = register("minecraft:entity_data", data -> {
        JsonObject json = new JsonObject();
        // Writes only the type id, and decoding gives an empty tag, so entity data beyond the type
        // is lost, unlike the game's codec.
        json.addProperty("id", BuiltInRegistries.ENTITY_TYPE.getKey(data.type()).toString());
        return json;
    }, json -> TypedEntityData.of(Objects.requireNonNull(BuiltInRegistries.ENTITY_TYPE.getValue(
            Identifier.tryParse(json.getAsJsonObject().get("id").getAsString())), "unknown entity type"), new CompoundTag()));

    private DataComponents() {
    }

    public static DataComponentType<?> byId(String id) {
        return BY_ID.get(id);
    }

    private static <T> DataComponentType<T> register(String id, Function<T, JsonElement> encoder, Function<JsonElement, T> decoder) {
        DataComponentType<T> type = new DataComponentType<>(id, encoder, decoder);
        BY_ID.put(id, type);
        return type;
    }
}
