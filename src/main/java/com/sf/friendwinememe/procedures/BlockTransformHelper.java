package com.sf.friendwinememe.procedures;

import com.sf.friendwinememe.entity.BlockDisguiseEntity;
import com.sf.friendwinememe.init.FriendWineMemeModEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockTransformHelper {

    public static class TransformResult {
        public final BlockDisguiseEntity entity;

        TransformResult(BlockDisguiseEntity entity) {
            this.entity = entity;
        }

        public boolean isSuccess() {
            return entity != null;
        }
    }

    public static TransformResult tryTransform(ServerLevel level, BlockPos pos, long durationMs) {
        BlockDisguiseEntity bde = FriendWineMemeModEntities.BLOCK_DISGUISE.get().m_20615_(level);
        // The entity is created before anything is changed, so a failure here leaves the block in
        // place.
        if (bde == null) return new TransformResult(null);
        BlockState state = level.m_8055_(pos);
        CompoundTag tag = null;
        BlockEntity be = level.m_7702_(pos);
        if (be != null) {
            // Saved with its type id, as inspect shows it. The block entity is removed before the
            // block, so a container does not drop its contents.
            tag = be.m_187482_();
            ResourceLocation typeId = ForgeRegistries.BLOCK_ENTITY_TYPES.getKey(be.m_58903_());
            // The id is added only when the registry knows the block entity's type.
            if (typeId != null) tag.m_128359_("id", typeId.toString());
            level.m_46747_(pos);
        }
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        bde.setBlock(state, tag, pos, durationMs);
        bde.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7967_(bde);
        return new TransformResult(bde);
    }
}
