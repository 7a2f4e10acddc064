// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public record BlockState(Block m_60734_, float destroySpeed, net.minecraft.world.level.block.entity.BlockEntityType<?> blockEntity) {
    /**
     * Only plain air counts here; Minecraft also counts cave and void air.
     */
    public boolean m_60795_() { return m_60734_ == net.minecraft.world.level.block.Blocks.f_50016_; }
    public float m_60800_(net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos) { return destroySpeed; }
}
