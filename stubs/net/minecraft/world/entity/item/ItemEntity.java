// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;

public class ItemEntity extends net.minecraft.world.entity.Entity {
    /**
     * The stack is not kept, and no motion is given, unlike Minecraft's item entity.
     */
    public ItemEntity(net.minecraft.world.level.Level level, double x, double y, double z, net.minecraft.world.item.ItemStack stack) {
        super(null, level);
        m_6034_(x, y, z);
    }
    protected void m_8097_() {}
    protected void m_7378_(CompoundTag tag) {}
    protected void m_7380_(CompoundTag tag) {}
}
