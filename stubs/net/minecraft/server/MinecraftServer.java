// Stand-in for Minecraft 1.20.1: the dedicated server's levels and players.
package net.minecraft.server;

public record MinecraftServer(java.util.List<net.minecraft.server.level.ServerLevel> m_129785_, net.minecraft.server.players.PlayerList m_6846_) {
    public boolean m_6982_() { return true; }
}
