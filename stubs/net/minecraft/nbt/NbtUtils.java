// Stand-in for Minecraft 1.20.1.
package net.minecraft.nbt;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class NbtUtils {
    public static CompoundTag m_129202_(BlockState state) {
        CompoundTag tag = new CompoundTag();
        // Only Name is written, not Minecraft's Properties, and m_247651_ reads back just the
        // block's default state.
        tag.m_128359_("Name", ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString());
        return tag;
    }

    public static BlockState m_247651_(net.minecraft.core.HolderGetter<Block> blocks, CompoundTag tag) {
        Block block = ForgeRegistries.BLOCKS.getValue(new net.minecraft.resources.ResourceLocation(tag.m_128461_("Name")));
        return (block != null ? block : net.minecraft.world.level.block.Blocks.f_50016_).m_49966_();
    }

    public static CompoundTag m_129224_(BlockPos pos) {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("X", pos.x());
        tag.m_128405_("Y", pos.y());
        tag.m_128405_("Z", pos.z());
        return tag;
    }

    public static BlockPos m_129239_(CompoundTag tag) { return new BlockPos(tag.m_128451_("X"), tag.m_128451_("Y"), tag.m_128451_("Z")); }
}
