// Stand-in for Minecraft 1.20.1: look-up of registry entries; the stand-in's NbtUtils reads blocks from ForgeRegistries.
package net.minecraft.core;

public interface HolderGetter<T> {
}
