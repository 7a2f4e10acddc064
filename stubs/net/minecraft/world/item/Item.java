// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.item;

public class Item {
    /**
     * The properties are ignored here.
     */
    public Item(Properties properties) {}
    public net.minecraft.world.InteractionResult m_6225_(net.minecraft.world.item.context.UseOnContext context) { return net.minecraft.world.InteractionResult.PASS; }

    public static class Properties {
    }
}
