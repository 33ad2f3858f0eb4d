package net.minecraft.world.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** Stand-in for Minecraft's EntityType (host). */
public record EntityType<T extends Entity>(EntityFactory<T> factory, float width, float height, ResourceKey<EntityType<?>> key) {
    public static final EntityType<Player> PLAYER = new EntityType<>(null, 0.6F, 1.8F, ResourceKey.create(Registries.ENTITY_TYPE, Identifier.withDefaultNamespace("player")));

    public T create(Level level, EntitySpawnReason reason) {
        // The spawn reason is ignored.
        return factory.create(this, level);
    }

    @Override
    public String toString() {
        return key.identifier().toString();
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width;
        private float height;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            // The category is dropped.
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            // Width and height stay zero unless sized was called; the game's builder defaults to
            // 0.6 by 1.8.
            return new EntityType<>(factory, width, height, key);
        }
    }
}
