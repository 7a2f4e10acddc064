/*
 * Drives the item from the mod's give command, RangeModeManager, and the stopAll and inspect
 * commands against the static world Main.start builds, reading state through Main.call so every
 * check runs on the server thread. The item test sleeps across Main's 50 ms ticks, while the orbit
 * test and the inspect miss make all their changes inside one call, so no scheduled tick runs in
 * between. Each test puts back what it moves, since level, player and server are shared by all
 * tests.
 */
package com.sf.friendwinememe;

import static net.minecraft.server.Main.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sf.friendwinememe.client.RangeModeManager;
import com.sf.friendwinememe.entity.FloatingTransparencyEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RangeModeTest {
    static final BlockPos CHEST = new BlockPos(0, 64, 0);
    /**
     * Spans the x and z range -8..8 that Main.start fills, so every entity it spawns lies inside.
     */
    static final AABB WORLD = new AABB(-8, 60, -8, 8, 70, 8);

    @BeforeEach
    void reset() {
        Host.type("friendwinememe music false");
    }

    static List<Entity> mobs() {
        // Main.start's mobs are anonymous LivingEntity subclasses, so this keeps them and drops
        // the player and any entity of a named class.
        return call(() -> level.m_6249_(null, WORLD, e -> e.getClass().isAnonymousClass()));
    }

    static List<List<Double>> mobPlaces() {
        // List equality on these later demands that every mob is back at exactly the same values,
        // in the same order.
        return mobs().stream().map(e -> List.of(e.m_20185_(), e.m_20186_(), e.m_20189_(), (double) e.m_146908_())).toList();
    }

    static String chestName() {
        return call(() -> level.m_7702_(CHEST).m_187482_().m_128461_("CustomName"));
    }

    @Test
    void itemCapturesAroundTheCenterAndPutsAllBackWhenItRunsOut() throws Exception {
        Host.type("friendwinememe give 1");
        List<List<Double>> before = mobPlaces();
        Host.type("use 0 64 0");
        // About three of Main's 50 ms ticks.
        Thread.sleep(150);
        assertTrue(mobs().stream().allMatch(Entity::m_20147_));
        assertTrue(call(() -> level.m_8055_(CHEST).m_60795_()));
        assertEquals(80, call(() -> level.m_45976_(com.sf.friendwinememe.entity.BlockDisguiseEntity.class, WORLD).size()));
        assertEquals(Blocks.f_50752_, call(() -> level.m_8055_(new BlockPos(0, 64, 3)).m_60734_()));

        // About 27 ticks after the use in all, by which time every effect must have ended.
        Thread.sleep(1200);
        assertTrue(mobs().stream().noneMatch(Entity::m_20147_) && !player.m_20147_());
        assertEquals(before, mobPlaces());
        assertEquals("{\"text\":\"Stash\"}", chestName());
        assertEquals(0, call(() -> level.m_45976_(FloatingTransparencyEntity.class, WORLD).size()));
    }

    @Test
    void orbitTurnsTheOffsetAroundTheCenterUntilStopped() {
        double[] moved = call(() -> {
            var mob = (net.minecraft.world.entity.LivingEntity) level.m_6249_(null, new AABB(3, 64, 0, 4, 66, 1), e -> e != player).get(0);
            var center = com.sf.friendwinememe.init.FriendWineMemeModEntities.FLOATING_TRANSPARENCY.get().m_20615_(level);
            center.m_6034_(0.5, 65, 0.5);
            level.m_7967_(center);
            // A mob at the same place in another level stays out of it.
            var other = new net.minecraft.server.level.ServerLevel();
            var twin = new net.minecraft.world.entity.LivingEntity(null, other) {};
            twin.m_6034_(3.5, 65, 0.5);
            other.m_7967_(twin);
            server.m_129785_().add(other);
            // Offset (3, 0) after one second at 90 degrees per second.
            RangeModeManager.start(new RangeModeManager.RangeState(center.m_19879_(), center.m_20182_(), 64,
                    System.currentTimeMillis() - 1000, -1, 5, true, 90, false, false, "main"));
            // All of this runs inside call on the single server thread, so Main's scheduled tick
            // cannot run between start, this tick and stop.
            RangeModeManager.tick();
            double[] at = {mob.m_20185_(), mob.m_20189_(), mob.f_20883_, twin.m_20185_()};
            RangeModeManager.stop(center.m_19879_());
            server.m_129785_().remove(other);
            return new double[] {at[0], at[1], at[2], at[3], mob.m_20185_(), mob.m_20189_(), mob.m_146908_()};
        });
        // Center (0.5, 0.5) plus the turned offset (0, 3) gives (0.5, 3.5) and 90 in f_20883_,
        // while the twin's x stays 3.5; after stop the mob is back at (3.5, 0.5) with 0. The delta
        // of 2 absorbs the milliseconds past one second.
        assertArrayEquals(new double[] {0.5, 3.5, 90, 3.5, 3.5, 0.5, 0}, moved, 2);
    }

    @Test
    void stopAllRestoresEveryDisguiseAndCountsThem() {
        call(() -> {
            com.sf.friendwinememe.procedures.BlockTransformHelper.tryTransform(level, CHEST, -1);
            return com.sf.friendwinememe.procedures.BlockTransformHelper.tryTransform(level, new BlockPos(1, 64, 0), -1);
        });
        assertTrue(call(() -> level.m_8055_(CHEST).m_60795_()));
        assertEquals(List.of("Restored 2 blocks"), Host.type("friendwinememe stopAll"));
        assertEquals(Blocks.f_50087_, call(() -> level.m_8055_(CHEST).m_60734_()));
        assertEquals("{\"text\":\"Stash\"}", chestName());
    }

    @Test
    void inspectShowsTheBlockLookedAtOrMisses() {
        List<String> out = Host.type("friendwinememe inspect");
        assertEquals("§aState: §fminecraft:chest", out.get(1));
        // The keys come sorted because CompoundTag keeps a TreeMap, in which upper-case keys sort
        // before id.
        assertEquals("§aNBT keys: §f[CustomName, LootTableSeed, id]", out.get(4));
        List<String> miss = new ArrayList<>();
        int result = call(() -> {
            // With -90 the command is expected to miss; the pitch goes back to Main.start's 90 in
            // the same call because player is shared.
            player.m_146926_(-90);
            int r = DISPATCHER.execute("friendwinememe inspect", source(miss));
            player.m_146926_(90);
            return r;
        });
        assertEquals(0, result);
        assertEquals(List.of("No block within 5 blocks"), miss);
    }
}
