// Stand-in for Forge 1.20.1: packet targets; the host has one client, which every target reaches.
package net.minecraftforge.network;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>();
    public static final PacketDistributor<net.minecraft.server.level.ServerPlayer> PLAYER = new PacketDistributor<>();
    public static final PacketDistributor<net.minecraft.world.entity.Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>();

    public PacketTarget noArg() { return new PacketTarget(); }
    public PacketTarget with(java.util.function.Supplier<T> target) { return new PacketTarget(); }

    public static class PacketTarget {
    }
}
