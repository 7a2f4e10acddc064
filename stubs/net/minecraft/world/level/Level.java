// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Level {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final Map<Integer, Entity> entities = new java.util.LinkedHashMap<>();

    public Level(boolean clientSide) { f_46443_ = clientSide; }
    public Entity m_6815_(int id) { return entities.get(id); }
    public boolean m_7967_(Entity entity) { return entities.put(entity.m_19879_(), entity) == null; }
    /** Called by Entity.discard. */
    public void removeEntity(Entity entity) { entities.remove(entity.m_19879_()); }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_()); }
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void m_46747_(BlockPos pos) { blockEntities.remove(pos); }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    public <T> net.minecraft.core.HolderGetter<T> m_246945_(net.minecraft.resources.ResourceKey<T> registry) { return new net.minecraft.core.HolderGetter<>() {}; }

    /**
     * An entity counts when its position lies in the box, whereas Minecraft tests whether its
     * bounding box meets the box.
     */
    public List<Entity> m_6249_(Entity except, AABB box, java.util.function.Predicate<? super Entity> filter) {
        List<Entity> found = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities.values())) if (e != except && box.m_82390_(e.m_20182_()) && filter.test(e)) found.add(e);
        return found;
    }

    public <T> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6249_(null, box, type::isInstance).stream().map(type::cast).toList();
    }

    /**
     * The flags are ignored, and no neighbour updates or block callbacks run, unlike Minecraft.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        blockEntities.remove(pos);
        if (state.blockEntity() != null) blockEntities.put(pos, new BlockEntity(state.blockEntity()));
        return true;
    }

    /** Steps along the ray and stops at the first block that is not air. */
    public BlockHitResult m_45547_(ClipContext ctx) {
        // Tests 1001 sample points rather than walking each block the ray crosses, so it can pass
        // a block corner between samples; the context's shape, fluid and entity are ignored.
        Vec3 step = ctx.to().m_82546_(ctx.from()).m_82490_(1 / 1000.0);
        for (int i = 0; i <= 1000; i++) {
            Vec3 p = ctx.from().m_82549_(step.m_82490_(i));
            BlockPos pos = BlockPos.m_274561_(p.f_82479_, p.f_82480_, p.f_82481_);
            if (!m_8055_(pos).m_60795_()) return new BlockHitResult(HitResult.Type.BLOCK, pos);
        }
        return new BlockHitResult(HitResult.Type.MISS, BlockPos.m_274561_(ctx.to().f_82479_, ctx.to().f_82480_, ctx.to().f_82481_));
    }
}
