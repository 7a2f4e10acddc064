// Stand-in for Minecraft 1.20.1: a player's 36 slots; the first added stack is the one in hand.
package net.minecraft.world.entity.player;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final java.util.List<ItemStack> f_35974_ = new java.util.ArrayList<>();

    public boolean m_36054_(ItemStack stack) { return f_35974_.size() < 36 && f_35974_.add(stack); }
    public ItemStack m_36056_() { return f_35974_.isEmpty() ? null : f_35974_.get(0); }
}
