// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.players;

public record PlayerList(java.util.List<net.minecraft.server.level.ServerPlayer> m_11314_) {
}
