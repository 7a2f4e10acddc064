// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block.entity;

public class BlockEntityType<T extends BlockEntity> {
    /**
     * Holds no factory or valid blocks, unlike Minecraft's type.
     */
    public static final BlockEntityType<BlockEntity> f_58918_ = new BlockEntityType<>();

    static { net.minecraftforge.registries.ForgeRegistries.BLOCK_ENTITY_TYPES.register(new net.minecraft.resources.ResourceLocation("minecraft", "chest"), f_58918_); }
}
