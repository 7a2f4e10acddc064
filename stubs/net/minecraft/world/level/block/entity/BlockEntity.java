// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block.entity;

import net.minecraft.nbt.CompoundTag;

public class BlockEntity {
    private final BlockEntityType<?> type;
    private CompoundTag data = new CompoundTag();

    public BlockEntity(BlockEntityType<?> type) { this.type = type; }
    public BlockEntityType<?> m_58903_() { return type; }
    /**
     * Returns a copy of the last loaded tag rather than writing out fields.
     */
    public CompoundTag m_187482_() { return data.m_6426_(); }

    public void m_142466_(CompoundTag tag) {
        data = tag.m_6426_();
        data.m_128473_("id");
    }
}
