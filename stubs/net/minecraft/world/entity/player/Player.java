// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.item.ItemEntity;

public class Player extends net.minecraft.world.entity.LivingEntity {
    private final Inventory inventory = new Inventory();

    public Player(net.minecraft.world.level.Level level) { super(null, level); eyeHeight = 1.62f; }
    public Inventory m_150109_() { return inventory; }

    /**
     * Ignores randomly, and spawns at the feet with no motion, unlike Minecraft's throw from eye
     * height.
     */
    public ItemEntity m_36176_(net.minecraft.world.item.ItemStack stack, boolean randomly) {
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_(), m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }
}
