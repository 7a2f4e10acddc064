// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block;

public class Blocks {
    /**
     * Only these four blocks are defined here.
     */
    public static final Block f_50016_ = register("air", new Block(0, null));
    public static final Block f_50069_ = register("stone", new Block(1.5f, null));
    public static final Block f_50752_ = register("bedrock", new Block(-1, null));
    public static final Block f_50087_ = register("chest", new Block(2.5f, net.minecraft.world.level.block.entity.BlockEntityType.f_58918_));

    private static Block register(String name, Block block) {
        net.minecraftforge.registries.ForgeRegistries.BLOCKS.register(new net.minecraft.resources.ResourceLocation("minecraft", name), block);
        return block;
    }
}
