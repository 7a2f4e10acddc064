// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.level;

import net.minecraft.world.entity.Entity;

public class ServerLevel extends net.minecraft.world.level.Level {
    public ServerLevel() { super(false); }
    public net.minecraft.world.level.entity.LevelEntityGetter<Entity> m_142646_() { return () -> new java.util.ArrayList<>(entities.values()); }
}
