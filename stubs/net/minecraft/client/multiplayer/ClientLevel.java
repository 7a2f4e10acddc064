// Stand-in for Minecraft 1.20.1: the client's level, which sees the in-process server level's entities.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    private final Level server;

    public ClientLevel(Level server) { super(true); this.server = server; }
    public net.minecraft.world.entity.Entity m_6815_(int id) { return server.m_6815_(id); }
}
