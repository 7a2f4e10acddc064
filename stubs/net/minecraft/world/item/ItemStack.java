// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;

public class ItemStack {
    private final Item item;
    private CompoundTag tag;

    /**
     * Holds no count, unlike Minecraft's stack.
     */
    public ItemStack(Item item) { this.item = item; }
    public Item m_41720_() { return item; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
}
