// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId = 1;
    private final int id = nextId++;
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private float xRot, yRot;
    private boolean removed, invulnerable;
    protected float eyeHeight;

    public Entity(EntityType<?> type, Level level) { this.level = level; m_8097_(); }
    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);
    /**
     * Does nothing here, unlike Minecraft's tick, which runs the base entity updates.
     */
    public void m_8119_() {}
    public Level m_9236_() { return level; }
    public CompoundTag getPersistentData() { return persistentData; }
    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void m_6021_(double x, double y, double z) { m_6034_(x, y, z); }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public net.minecraft.core.BlockPos m_20183_() { return net.minecraft.core.BlockPos.m_274561_(x, y, z); }
    public Vec3 m_146892_() { return new Vec3(x, y + eyeHeight, z); }

    /**
     * partialTicks is ignored and the current rotation is used, whereas Minecraft interpolates
     * between ticks.
     */
    public Vec3 m_20252_(float partialTicks) {
        double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void m_146926_(float xRot) { this.xRot = xRot; }
    public float m_146908_() { return yRot; }
    public void m_146922_(float yRot) { this.yRot = yRot; }
    public void m_5616_(float yHeadRot) {}
    public double m_20280_(Entity other) { return m_20182_().m_82557_(other.m_20182_()); }
    public void m_20242_(boolean noGravity) {} // nothing falls here
    public void m_20331_(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean m_20147_() { return invulnerable; }
    public void m_146870_() { removed = true; level.removeEntity(this); }
    public boolean m_213877_() { return removed; }
    public int m_19879_() { return id; }
}
