// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.phys;

public class AABB {
    private final Vec3 min, max;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        min = new Vec3(Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2));
        max = new Vec3(Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2));
    }
    public AABB(net.minecraft.core.BlockPos p) { this(p.x(), p.y(), p.z(), p.x() + 1, p.y() + 1, p.z() + 1); }
    public AABB m_82400_(double d) { return new AABB(min.f_82479_ - d, min.f_82480_ - d, min.f_82481_ - d, max.f_82479_ + d, max.f_82480_ + d, max.f_82481_ + d); }

    public boolean m_82390_(Vec3 v) {
        return v.f_82479_ >= min.f_82479_ && v.f_82479_ < max.f_82479_ && v.f_82480_ >= min.f_82480_ && v.f_82480_ < max.f_82480_
            && v.f_82481_ >= min.f_82481_ && v.f_82481_ < max.f_82481_;
    }
}
