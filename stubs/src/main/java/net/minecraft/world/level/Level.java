// Stand-in for the game's Level: block states and block entities by position, every chunk loaded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("overworld")); // OVERWORLD
    public static final ResourceKey<Level> NETHER = ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation("the_nether"));
    public final boolean f_46443_; // isClientSide
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    public final List<ItemStack> droppedItems = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() { // dimension
        return dimension;
    }

    public boolean m_5776_() { // isClientSide
        return f_46443_;
    }

    public MinecraftServer m_7654_() { // getServer
        return null;
    }

    public abstract RecipeManager m_7465_(); // getRecipeManager

    /**
     * This and hasChunkAt answer true for every position, where the game's Level checks build
     * height and whether the chunk is loaded.
     */
    public boolean m_46805_(BlockPos pos) { // isLoaded
        return true;
    }

    public boolean m_46749_(BlockPos pos) { // hasChunkAt
        return true;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.m_49966_());
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
    }

    // As the game sets a block: the old block's onRemove, the new block entity (level, onLoad), then the six neighbours.
    public void setBlock(BlockPos pos, BlockState state) {
        // Unlike the game, onPlace of the new state is never called and neighbours get only
        // neighborChanged, without the game's shape updates.
        BlockState old = m_8055_(pos);
        if (old.equals(state)) return;
        if (state.isAir()) states.remove(pos);
        else states.put(pos, state);
        old.m_60734_().m_6810_(old, this, pos, state, false);
        if (state.m_60734_() instanceof EntityBlock block && m_7702_(pos) == null) {
            BlockEntity entity = block.m_142194_(pos, state);
            if (entity != null) addBlockEntity(entity);
        }
        for (Direction direction : Direction.values()) {
            BlockPos neighbour = pos.m_121945_(direction);
            BlockState neighbourState = m_8055_(neighbour);
            neighbourState.m_60734_().m_6861_(neighbourState, this, neighbour, state.m_60734_(), pos, false);
        }
    }

    public void removeBlock(BlockPos pos) {
        setBlock(pos, Blocks.AIR.m_49966_());
    }

    public void addBlockEntity(BlockEntity entity) {
        entity.setLevel(this);
        // Overwrites any block entity already at the position without marking it removed, unlike
        // the game's chunk, which calls setRemoved on the one it replaces.
        blockEntities.put(entity.m_58899_(), entity);
        entity.onLoad();
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity entity = blockEntities.remove(pos);
        if (entity != null) entity.m_7651_();
    }

    // As saving and reloading the world does: the block entity is saved, unloaded, and a new one loaded from its tag.
    public BlockEntity reloadBlockEntity(BlockPos pos) {
        return loadBlockEntity(pos, m_7702_(pos).save());
    }

    public BlockEntity loadBlockEntity(BlockPos pos, CompoundTag tag) {
        BlockEntity old = m_7702_(pos);
        removeBlockEntity(pos);
        BlockEntity loaded = old.getType().create(pos, m_8055_(pos));
        loaded.m_142466_(tag);
        addBlockEntity(loaded);
        return loaded;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tickBlockEntities() {
        for (BlockEntity entity : List.copyOf(blockEntities.values())) {
            BlockState state = m_8055_(entity.m_58899_());
            if (entity.isRemoved() || !(state.m_60734_() instanceof EntityBlock block)) continue;
            BlockEntityTicker ticker = block.m_142354_(this, state, entity.getType());
            if (ticker != null) ticker.m_155252_(this, entity.m_58899_(), state, entity);
        }
    }
}
