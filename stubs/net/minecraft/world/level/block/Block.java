// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState state;

    /** destroySpeed below 0 is unbreakable; blockEntity is the type placed with the block, or null */
    public Block(float destroySpeed, net.minecraft.world.level.block.entity.BlockEntityType<?> blockEntity) { state = new BlockState(this, destroySpeed, blockEntity); }
    public BlockState m_49966_() { return state; }
}
