/*
 * Used against a block on the server, it spawns a FloatingTransparencyEntity centered on the
 * block's top face and hands RangeModeManager a RangeState built from that center and Config's
 * range settings. When music is on, it tells every client to play the selected music tied to the
 * center's id. The duration comes from an int tag on the used stack, in seconds. On the client,
 * use returns success without doing anything.
 */
package com.sf.friendwinememe.item;

import com.sf.friendwinememe.Config;
import com.sf.friendwinememe.client.RangeModeManager;
import com.sf.friendwinememe.entity.FloatingTransparencyEntity;
import com.sf.friendwinememe.init.FriendWineMemeModEntities;
import com.sf.friendwinememe.init.FriendWineMemeModMainMusicRegistry;
import com.sf.friendwinememe.init.FriendWineMemeModNetwork;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.network.PacketDistributor;

/** Used on a block, starts range mode around a center placed on top of it. */
public class TransparencyModeItem extends Item {
    public TransparencyModeItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // The client stops here, so the cast to ServerLevel below only ever sees a server level.
        if (context.m_43725_().f_46443_) return InteractionResult.SUCCESS;
        ServerLevel level = (ServerLevel) context.m_43725_();
        BlockPos pos = context.m_8083_();
        int sec = context.m_43722_().m_41784_().m_128451_("FriendWineMemeDurationSeconds");
        // 0 seconds, or no tag, means no time limit
        long durationMs = sec > 0 ? sec * 1000L : -1L;
        long now = System.currentTimeMillis();

        FloatingTransparencyEntity center = FriendWineMemeModEntities.FLOATING_TRANSPARENCY.get().m_20615_(level);
        // If no entity could be created, nothing is spawned or started.
        if (center == null) return InteractionResult.PASS;
        center.setTiming(now, durationMs);
        // Adding 0.5 centers the entity on the block's x and z, and adding 1 puts it on the
        // block's top face.
        center.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5);
        level.m_7967_(center);

        // The center and the range state get the same now and durationMs, so they share one start
        // and one length; the used block's y goes in as the layer.
        RangeModeManager.start(new RangeModeManager.RangeState(center.m_19879_(), center.m_20182_(), pos.m_123342_(), now, durationMs,
                Config.RANGE_RADIUS.get(), Config.ORBIT.get(), Config.ORBIT_SPEED.get(), Config.AFFECT_BLOCKS.get(),
                Config.BLOCK_ORBIT.get(), Config.getMusicName()));
        // RangeModeManager.stop sends the center's StopEffectPacket, which ends this music.
        if (Config.isPlayMusic()) {
            // now is sent as the start so each client measures playback from this moment.
            FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new FriendWineMemeModNetwork.PlayMusicPacket(
                    center.m_20183_(), center.m_19879_(), now, FriendWineMemeModMainMusicRegistry.get(Config.getMusicName())));
        }
        return InteractionResult.m_19078_(false);
    }
}
