// Stand-in for Minecraft 1.20.1.
package net.minecraft.core.registries;

public class Registries {
    public static final net.minecraft.resources.ResourceKey<net.minecraft.world.level.block.Block> f_256747_ = new net.minecraft.resources.ResourceKey<>();
}
