/*
 * Runs server-side range effects. Each effect is anchored on a FloatingTransparencyEntity center
 * and kept in a shared concurrent map under that center's id. start registers a state and
 * broadcasts it. tick then scans entities in a box around each center's layer, registers newcomers
 * with their position and yaw, broadcasts transparency and optional music packets, can orbit those
 * entities around the center, and turns nearby blocks into BlockDisguiseEntity instances. stop
 * tears a state down when its center is gone or expired, restoring blocks, invulnerability and
 * non-player positions before broadcasting stop packets. stopEntityEffect releases a single entity
 * or block early.
 */
package com.sf.friendwinememe.client;

import com.sf.friendwinememe.entity.BlockDisguiseEntity;
import com.sf.friendwinememe.entity.FloatingTransparencyEntity;
import com.sf.friendwinememe.init.FriendWineMemeModNetwork;
import com.sf.friendwinememe.procedures.BlockTransformHelper;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class RangeModeManager {

    /**
     * Holds the parameters of one range effect plus what it has touched. affectedEntities and the
     * two original-value maps are filled together when an entity first enters. affectedBlocks
     * holds ids of disguise entities, not block positions.
     */
    public static class RangeState {
        public final int centerId;
        public final Vec3 centerPos;
        public final int layerY;
        public final long startMs;
        public final long durationMs;  // <=0 永久
        public final int radius;
        public final boolean orbit;
        public final double orbitSpeed;  // 度/秒
        public final boolean affectBlocks;
        public final boolean blockOrbit;
        public final String musicName;

        public final Set<Integer> affectedEntities = ConcurrentHashMap.newKeySet();
        public final Set<Integer> affectedBlocks = ConcurrentHashMap.newKeySet();
        public final Map<Integer, net.minecraft.world.phys.Vec3> entityOriginalPos = new ConcurrentHashMap<>();
        public final Map<Integer, Float> entityOriginalYaw = new ConcurrentHashMap<>();

        public RangeState(int centerId, Vec3 centerPos, int layerY, long startMs, long durationMs,
                 int radius, boolean orbit, double orbitSpeed, boolean affectBlocks, boolean blockOrbit, String musicName) {
            this.centerId = centerId;
            this.centerPos = centerPos;
            this.layerY = layerY;
            this.startMs = startMs;
            this.durationMs = durationMs;
            this.radius = radius;
            this.orbit = orbit;
            this.orbitSpeed = orbitSpeed;
            this.affectBlocks = affectBlocks;
            this.blockOrbit = blockOrbit;
            this.musicName = musicName;
        }
    }

    /**
     * Keyed by centerId, so starting a second state for the same center replaces the first one in
     * the map.
     */
    private static final Map<Integer, RangeState> ACTIVE = new ConcurrentHashMap<>();

    public static void start(RangeState state) {
        ACTIVE.put(state.centerId, state);
        // 广播 START 给客户端
        FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                new FriendWineMemeModNetwork.RangeModeStartPacket(
                        state.centerId, state.startMs, state.durationMs, state.radius, state.orbit,
                        state.orbitSpeed, state.affectBlocks, state.blockOrbit, state.layerY,
                        state.centerPos.f_82479_, state.centerPos.f_82480_, state.centerPos.f_82481_));
    }

    public static void stop(int centerId) {
        RangeState state = ACTIVE.remove(centerId);
        if (state == null) return;

        // 停止所有受影响方块的特效（不传送，由伪装实体静默恢复）
        for (int id : state.affectedBlocks) {
            // Each affected block is restored through its disguise entity if that entity still
            // exists, and a stop packet is sent for the id either way.
            net.minecraft.world.entity.Entity e = findEntity(id);
            if (e instanceof com.sf.friendwinememe.entity.BlockDisguiseEntity bde) {
                bde.restoreSilent();
            }
            FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                    new FriendWineMemeModNetwork.StopEffectPacket(id));
        }
        // 停止所有受影响实体的特效，并传送回原位置
        for (Map.Entry<Integer, net.minecraft.world.phys.Vec3> entry : state.entityOriginalPos.entrySet()) {
            // Iterating entityOriginalPos rather than affectedEntities still reaches every
            // registered entity, since the two are filled together and stopEntityEffect removes
            // from both.
            int id = entry.getKey();
            net.minecraft.world.entity.Entity e = findEntity(id);
            // This undoes the invulnerability that isValidTarget sets, for players too.
            if (e != null) e.m_20331_(false); // 解除无敌
            // Players are never teleported, but they still get the stop packet.
            if (e != null && !(e instanceof net.minecraft.world.entity.player.Player)) {
                // 传送回原位
                net.minecraft.world.phys.Vec3 pos = entry.getValue();
                e.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                // 恢复朝向
                Float yaw = state.entityOriginalYaw.get(id);
                // The saved yaw goes to both setters that the orbit step also uses.
                if (yaw != null) {
                    e.m_146922_(yaw);
                    e.m_5616_(yaw);
                }
            }
            // 发停止特效包
            FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                    new FriendWineMemeModNetwork.StopEffectPacket(id));
        }
        // 移除中心实体
        Entity center = findEntity(centerId);
        // Only a center of this type is acted on; any other entity with this id is left alone.
        if (center instanceof FloatingTransparencyEntity fte) {
            fte.m_146870_();
        }
        // 广播 STOP 给客户端
        FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                new FriendWineMemeModNetwork.RangeModeStopPacket(centerId));
        // 停止中心的音乐播放（通过发送停止包给客户端）
        FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                new FriendWineMemeModNetwork.StopEffectPacket(centerId));
    }

    public static void stopAll() {
        // The keys are copied because stop removes entries from ACTIVE.
        for (int id : new java.util.ArrayList<>(ACTIVE.keySet())) {
            stop(id);
        }
    }

    /**
     * Only entities count here; disguised blocks are not checked.
     */
    public static boolean isEntityAffected(int entityId) {
        for (RangeState state : ACTIVE.values()) {
            if (state.affectedEntities.contains(entityId)) return true;
        }
        return false;
    }

    /**
     * Searches every server level by id and returns the first match, or null when no server is
     * running or nothing matches.
     */
    private static net.minecraft.world.entity.Entity findEntity(int id) {
        net.minecraft.server.MinecraftServer server = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
        if (server == null) return null;
        for (net.minecraft.server.level.ServerLevel level : server.m_129785_()) {
            net.minecraft.world.entity.Entity e = level.m_6815_(id);
            if (e != null) return e;
        }
        return null;
    }

    public static void tick() {
        if (ACTIVE.isEmpty()) return;
        net.minecraft.server.MinecraftServer server = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;

        // Stops are collected and run once every state has been scanned.
        java.util.List<Integer> toStop = new java.util.ArrayList<>();
        for (RangeState state : ACTIVE.values()) {
            Entity center = findEntity(state.centerId);
            // A center that is missing, of another type, or flagged by m_213877_ ends the state,
            // and so does an expired one.
            if (!(center instanceof FloatingTransparencyEntity fte) || center.m_213877_()) {
                toStop.add(state.centerId);
                continue;
            }
            if (fte.isExpired()) {
                toStop.add(state.centerId);
                continue;
            }

            // The scan runs in the center's own level.
            tickState((net.minecraft.server.level.ServerLevel) fte.m_9236_(), state, fte);
        }
        for (int id : toStop) stop(id);
    }

    private static void tickState(net.minecraft.server.level.ServerLevel level, RangeState state, FloatingTransparencyEntity center) {
        // The angle grows linearly with time: an orbitSpeed of 30 and 4500 ms elapsed give 135
        // degrees. With orbit off or a non-positive speed it stays 0.
        long elapsed = System.currentTimeMillis() - state.startMs;
        // 转动角度（度）
        double angle = state.orbit && state.orbitSpeed > 0 ? (elapsed / 1000.0) * state.orbitSpeed : 0;

        net.minecraft.world.phys.Vec3 c = state.centerPos;
        // radiusSqr bounds only the circular block scan; the entity box below is square.
        double radiusSqr = state.radius * (double) state.radius;

        // 实体扫描
        AABB box = new AABB(c.f_82479_ - state.radius, state.layerY - 1, c.f_82481_ - state.radius,
                c.f_82479_ + state.radius, state.layerY + 2, c.f_82481_ + state.radius);
        // The box spans radius in x and z around the center and runs from one below layerY to two
        // above it. For radius 5 around x 100 it covers x 95 to 105. isValidTarget sets each
        // accepted entity invulnerable again on every tick.
        List<Entity> entities = level.m_6249_(null, box, e -> isValidTarget(e, state));
        for (Entity e : entities) {
            // Only a first sighting registers the entity, and its saved position anchors the orbit
            // and is where stop returns it. Duration goes out in whole seconds, truncated, so 2500
            // ms gives 2, and -1 marks a permanent effect. After stopEntityEffect releases an
            // entity, it is registered afresh on the next tick if it is still in the box.
            if (!state.affectedEntities.contains(e.m_19879_())) {
                state.affectedEntities.add(e.m_19879_());
                state.entityOriginalPos.put(e.m_19879_(), e.m_20182_());
                state.entityOriginalYaw.put(e.m_19879_(), e.m_146908_());
                // ★ 透明特效包
                FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                        new FriendWineMemeModNetwork.TransparencyEffectPacket(
                                e.m_19879_(),
                                state.durationMs > 0 ? (int)(state.durationMs / 1000) : -1,
                                0));
                // ★ 音乐（如果配置开启）
                if (com.sf.friendwinememe.Config.isPlayMusic()) {
                    // Each newcomer gets its own music packet, stamped with the current time as
                    // its start.
                    net.minecraft.resources.ResourceLocation musicRl = com.sf.friendwinememe.init.FriendWineMemeModMainMusicRegistry.get(state.musicName);
                    FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                            new FriendWineMemeModNetwork.PlayMusicPacket(
                                    e.m_20183_(),
                                    e.m_19879_(),
                                    System.currentTimeMillis(),
                                    musicRl
                            ));
                }
            }
            // 绕中心旋转
            if (state.orbit && state.orbitSpeed > 0) {
                // Players are registered and made invulnerable like other entities, but they are
                // never moved or turned.
                if (e instanceof net.minecraft.world.entity.player.Player) continue;
                net.minecraft.world.phys.Vec3 orig = state.entityOriginalPos.get(e.m_19879_());
                if (orig == null) continue;
                // Rotation works from the saved offset, not the current position, so no drift
                // builds up. Offset (2, 0) at 90 degrees becomes (0, 2), and the entity is placed
                // at the center plus that offset at its original height.
                net.minecraft.world.phys.Vec3 rel = orig.m_82546_(c);
                double a = Math.toRadians(angle);
                double nx = rel.f_82479_ * Math.cos(a) - rel.f_82481_ * Math.sin(a);
                double nz = rel.f_82479_ * Math.sin(a) + rel.f_82481_ * Math.cos(a);
                e.m_6021_(c.f_82479_ + nx, orig.f_82480_, c.f_82481_ + nz);
                // The entity faces along its own circle, 90 degrees ahead of its radius angle.
                float tangent = (float) Math.toDegrees(Math.atan2(nz, nx));
                e.m_146922_(tangent);
                e.m_5616_(tangent);
                if (e instanceof net.minecraft.world.entity.LivingEntity le) le.f_20883_ = tangent;
            }
        }

        // 方块扫描
        if (state.affectBlocks) {
            for (int dx = -state.radius; dx <= state.radius; dx++) {
                for (int dz = -state.radius; dz <= state.radius; dz++) {
                    // Keeps a disc: with radius 2, offset (2, 1) gives 5 > 4 and is skipped, while
                    // (2, 0) stays.
                    if (dx * dx + dz * dz > radiusSqr) continue;
                    // The disc is centered on the block column holding the center; flooring makes
                    // negative coordinates round down.
                    BlockPos pos = new BlockPos(
                            (int) Math.floor(c.f_82479_) + dx,
                            state.layerY,
                            (int) Math.floor(c.f_82481_) + dz);
                    BlockState bs = level.m_8055_(pos);
                    if (bs.m_60795_()) continue;
                    if (bs.m_60800_(level, pos) < 0) continue;
                    // A disguise entity already at this position means the block was transformed
                    // earlier. Since affectedBlocks stores entity ids, this check is what stops
                    // the same block from being transformed on every tick.
                    if (!level.m_45976_(com.sf.friendwinememe.entity.BlockDisguiseEntity.class, new AABB(pos).m_82400_(0.1)).isEmpty())
                        continue;
                    // A failed transform leaves the block as it is and records nothing.
                    BlockTransformHelper.TransformResult result = BlockTransformHelper.tryTransform(level, pos, state.durationMs);
                    if (result.isSuccess()) {
                        BlockDisguiseEntity bde = result.entity;
                        bde.setEffectStartMs(System.currentTimeMillis());
                        // Recording the disguise entity id lets stop and stopEntityEffect restore
                        // the block later.
                        state.affectedBlocks.add(bde.m_19879_());

                        // 发送特效包
                        FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                                new FriendWineMemeModNetwork.TransparencyEffectPacket(
                                        bde.m_19879_(),
                                        state.durationMs > 0 ? (int)(state.durationMs / 1000) : -1,
                                        0));
                        // 音乐（如果配置开启）
                        if (com.sf.friendwinememe.Config.isPlayMusic()) {
                            // Block music is positioned at the block and tied to the disguise
                            // entity id.
                            net.minecraft.resources.ResourceLocation musicRl = com.sf.friendwinememe.init.FriendWineMemeModMainMusicRegistry.get(state.musicName);
                            FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                                    new FriendWineMemeModNetwork.PlayMusicPacket(
                                            pos,
                                            bde.m_19879_(),
                                            System.currentTimeMillis(),
                                            musicRl
                                    ));
                        }
                    }
                }
            }
        }
    }

    /**
     * Rejects centers, disguised blocks, dropped items and entities for which m_213877_ is true.
     * Any other entity is made invulnerable as a side effect of being accepted, and stop or
     * stopEntityEffect later clears that.
     */
    private static boolean isValidTarget(Entity e, RangeState state) {
        if (e instanceof FloatingTransparencyEntity) return false;
        if (e instanceof com.sf.friendwinememe.entity.BlockDisguiseEntity) return false;
        if (e.m_213877_()) return false;
        if (e instanceof ItemEntity) return false;
        e.m_20331_(true); // 无敌
        return true;
    }

    /**
     * 恢复单个实体/方块的真实状态（特效停止时传送回去并解除无敌）
     */
    public static void stopEntityEffect(int entityId) {
        // Every active state is checked, so an id held by several states is released from each.
        for (RangeState state : ACTIVE.values()) {
            if (state.affectedEntities.remove(entityId)) {
                net.minecraft.world.phys.Vec3 orig = state.entityOriginalPos.remove(entityId);
                Entity e = findEntity(entityId);
                if (e != null) e.m_20331_(false);
                // As in stop, players get invulnerability cleared but are not moved.
                if (e != null && orig != null && !(e instanceof net.minecraft.world.entity.player.Player)) {
                    e.m_6021_(orig.f_82479_, orig.f_82480_, orig.f_82481_);
                }
                // 发停止包通知客户端
                FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                        new FriendWineMemeModNetwork.StopEffectPacket(entityId));
            }
            // Block ids are released through the disguise entity's silent restore, as in stop.
            if (state.affectedBlocks.remove(entityId)) {
                Entity e = findEntity(entityId);
                if (e instanceof com.sf.friendwinememe.entity.BlockDisguiseEntity bde) {
                    bde.restoreSilent();
                }
                FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(),
                        new FriendWineMemeModNetwork.StopEffectPacket(entityId));
            }
        }
    }
}
