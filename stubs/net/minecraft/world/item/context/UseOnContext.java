// Stand-in for Minecraft 1.20.1: a player using the stack in hand on a block.
package net.minecraft.world.item.context;

import net.minecraft.world.entity.player.Player;

public record UseOnContext(Player m_43723_, net.minecraft.world.item.ItemStack m_43722_, net.minecraft.core.BlockPos m_8083_) {
    public net.minecraft.world.level.Level m_43725_() { return m_43723_.m_9236_(); }
}
