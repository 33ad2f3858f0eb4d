package net.minecraft.server.level;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/** Stand-in for Minecraft's ServerLevel (host): a flat world, ground below GROUND_Y, chunks loaded near players. */
public class ServerLevel extends Level {
    public static final int GROUND_Y = 64;
    private static final BlockState GROUND = new BlockState(true);
    private static final BlockState AIR = new BlockState(false);
    private final Random random = new Random();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(server, dimension);
    }

    public Random getRandom() {
        return random;
    }

    public boolean hasChunk(int chunkX, int chunkZ) {
        // A chunk counts as loaded only while a player's box is within 128 blocks of it; the game
        // tracks real chunk loading.
        AABB loaded = new AABB(chunkX * 16, -2048, chunkZ * 16, chunkX * 16 + 16, 4096, chunkZ * 16 + 16).inflate(8 * 16);
        return !getEntitiesOfClass(ServerPlayer.class, loaded).isEmpty();
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        // Ignores the heightmap type and the position.
        return GROUND_Y;
    }

    public BlockState getBlockState(BlockPos pos) {
        return pos.getY() < GROUND_Y ? GROUND : AIR;
    }

    public boolean addFreshEntity(Entity entity) {
        entities.add(entity);
        return true;
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities)) {
            if (!entity.isRemoved()) {
                entity.tick();
            }
        }
        entities.removeIf(Entity::isRemoved);
    }
}
