/*
 * Stands in for a block that BlockTransformHelper took out of the world and keeps the block's
 * state, its block-entity data and its position. On the server, a tick calls restore once
 * durationMs has passed since effectStartMs. restore writes the block back, reloads the saved data
 * into the new block entity, discards this entity and tells every client to stop the effect tied
 * to its id. The saved fields round-trip through the entity's NBT, so a world reload keeps the
 * pending restore.
 */
package com.sf.friendwinememe.entity;

import com.sf.friendwinememe.init.FriendWineMemeModNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.PacketDistributor;

/** Holds a block taken out of the world until it is put back. */
public class BlockDisguiseEntity extends Entity {
    private BlockState blockState = Blocks.f_50016_.m_49966_();
    private CompoundTag blockEntityTag;  // null: the block had no block entity
    private BlockPos blockPos;
    private long durationMs;  // <=0 永久
    /**
     * Defaults to construction time. setEffectStartMs aligns it with an effect that started
     * earlier, and loading from NBT overwrites it.
     */
    private long effectStartMs = System.currentTimeMillis();

    public BlockDisguiseEntity(EntityType<? extends BlockDisguiseEntity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    /**
     * Must run before the entity ticks or saves, because blockPos stays null until then and both
     * restore and saving read it.
     */
    public void setBlock(BlockState state, CompoundTag blockEntityTag, BlockPos pos, long durationMs) {
        this.blockState = state;
        this.blockEntityTag = blockEntityTag;
        this.blockPos = pos;
        this.durationMs = durationMs;
    }

    public void setEffectStartMs(long effectStartMs) {
        this.effectStartMs = effectStartMs;
    }

    public void restoreSilent() {
        Level level = this.m_9236_();
        // The block is placed first so that its block entity exists by the time the saved data is
        // loaded into it.
        level.m_46597_(blockPos, blockState);
        BlockEntity be = level.m_7702_(blockPos);
        // If the placed block has no block entity, or nothing was saved, no data is loaded.
        if (be != null && blockEntityTag != null) be.m_142466_(blockEntityTag);
        this.m_146870_();
    }

    public void restore() {
        restoreSilent();
        // Sent to all players, so every client's MusicManager drops music keyed by this entity's
        // id.
        FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new FriendWineMemeModNetwork.StopEffectPacket(this.m_19879_()));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs only on the server. Example: a start of 1000 and a duration of 5000 restore at 6000
        // or later, and 0 or -1 never restore by themselves.
        if (!this.m_9236_().f_46443_ && durationMs > 0 && System.currentTimeMillis() - effectStartMs >= durationMs) restore();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        blockState = NbtUtils.m_247651_(this.m_9236_().m_246945_(net.minecraft.core.registries.Registries.f_256747_), tag.m_128469_("BlockState"));
        // A missing key gives back null, which restoreSilent treats as a block with no block
        // entity.
        blockEntityTag = tag.m_128441_("BlockEntityTag") ? tag.m_128469_("BlockEntityTag") : null;
        blockPos = NbtUtils.m_129239_(tag.m_128469_("BlockPos"));
        durationMs = tag.m_128454_("DurationMs");
        effectStartMs = tag.m_128454_("EffectStartMs");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128365_("BlockState", NbtUtils.m_129202_(blockState));
        // Written only when present, so the contains check on load turns a block without a block
        // entity back into null.
        if (blockEntityTag != null) tag.m_128365_("BlockEntityTag", blockEntityTag);
        tag.m_128365_("BlockPos", NbtUtils.m_129224_(blockPos));
        tag.m_128356_("DurationMs", durationMs);
        tag.m_128356_("EffectStartMs", effectStartMs);
    }
}
