/*
 * Sets up the mod's single SimpleChannel and the packets it carries to clients. register numbers
 * the messages from a running counter, so their call order fixes each packet's id on both sides.
 * The music, stop and config handlers pass their work to onClient, which queues it on the main
 * thread; the transparency and range-mode handlers only mark the packet handled. In each record,
 * encode and decode must keep the same fields in the same order.
 */
package com.sf.friendwinememe.init;

import com.sf.friendwinememe.ConfigSync;
import com.sf.friendwinememe.FriendWineMemeMod;
import com.sf.friendwinememe.client.MusicManager;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class FriendWineMemeModNetwork {
    /**
     * Both version checks compare against this string, so a side with a different value fails
     * them.
     */
    private static final String PROTOCOL = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(FriendWineMemeMod.MODID, "main"), () -> PROTOCOL, PROTOCOL::equals, PROTOCOL::equals);

    public static void register() {
        // Adding a message anywhere but at the end shifts the ids of every message after it.
        int id = 0;
        CHANNEL.registerMessage(id++, PlayMusicPacket.class, PlayMusicPacket::encode, PlayMusicPacket::decode,
                (msg, ctx) -> onClient(ctx, () -> MusicManager.INSTANCE.onPlayPacket(msg.entityId, msg.startMs, msg.music)));
        CHANNEL.registerMessage(id++, StopEffectPacket.class, StopEffectPacket::encode, StopEffectPacket::decode,
                (msg, ctx) -> onClient(ctx, () -> MusicManager.INSTANCE.stopFor(msg.entityId)));
        // This packet carries no data, so encode writes nothing and decode builds a new empty one.
        CHANNEL.registerMessage(id++, StopAllEffectPacket.class, (msg, buf) -> {}, buf -> new StopAllEffectPacket(),
                (msg, ctx) -> onClient(ctx, MusicManager.INSTANCE::stopAll));
        CHANNEL.registerMessage(id++, ConfigSyncPacket.class, ConfigSyncPacket::encode, ConfigSyncPacket::decode,
                (msg, ctx) -> onClient(ctx, () -> ConfigSync.set(msg.musicDistance, msg.musicLoop, msg.playMusic, msg.musicName)));
        // These three are for the client's drawing of the effect, which is not part of the mod yet.
        CHANNEL.registerMessage(id++, TransparencyEffectPacket.class, TransparencyEffectPacket::encode, TransparencyEffectPacket::decode, (msg, ctx) -> ctx.get().setPacketHandled(true));
        CHANNEL.registerMessage(id++, RangeModeStartPacket.class, RangeModeStartPacket::encode, RangeModeStartPacket::decode, (msg, ctx) -> ctx.get().setPacketHandled(true));
        CHANNEL.registerMessage(id++, RangeModeStopPacket.class, RangeModeStopPacket::encode, RangeModeStopPacket::decode, (msg, ctx) -> ctx.get().setPacketHandled(true));
    }

    /**
     * Queuing the work keeps MusicManager and ConfigSync changes on the main thread, where the
     * client tick reads them. Marking the packet handled happens right away, before the queued
     * work runs.
     */
    private static void onClient(Supplier<NetworkEvent.Context> ctx, Runnable work) {
        ctx.get().enqueueWork(work);
        ctx.get().setPacketHandled(true);
    }

    /**
     * startMs is the server's start time, which lets a client place playback relative to when the
     * effect began rather than when the packet arrived.
     */
    public record PlayMusicPacket(BlockPos pos, int entityId, long startMs, ResourceLocation music) {
        void encode(FriendlyByteBuf buf) {
            buf.m_130064_(pos);
            buf.writeInt(entityId);
            buf.writeLong(startMs);
            buf.m_130085_(music);
        }

        static PlayMusicPacket decode(FriendlyByteBuf buf) {
            // Arguments are read in encode's order: position, id, start, music.
            return new PlayMusicPacket(buf.m_130135_(), buf.readInt(), buf.readLong(), buf.m_130281_());
        }
    }

    public record StopEffectPacket(int entityId) {
        void encode(FriendlyByteBuf buf) {
            buf.writeInt(entityId);
        }

        static StopEffectPacket decode(FriendlyByteBuf buf) {
            return new StopEffectPacket(buf.readInt());
        }
    }

    public record StopAllEffectPacket() {
    }

    /**
     * Carries the four values that the Config getters return from ConfigSync; the handler writes
     * them straight into ConfigSync.set.
     */
    public record ConfigSyncPacket(int musicDistance, boolean musicLoop, boolean playMusic, String musicName) {
        void encode(FriendlyByteBuf buf) {
            buf.writeInt(musicDistance);
            buf.writeBoolean(musicLoop);
            buf.writeBoolean(playMusic);
            buf.m_130070_(musicName);
        }

        static ConfigSyncPacket decode(FriendlyByteBuf buf) {
            return new ConfigSyncPacket(buf.readInt(), buf.readBoolean(), buf.readBoolean(), buf.m_130277_());
        }
    }

    /** durationSec is 0 or -1 for no limit. */
    public record TransparencyEffectPacket(int entityId, int durationSec, long startMs) {
        void encode(FriendlyByteBuf buf) {
            buf.writeInt(entityId);
            buf.writeInt(durationSec);
            buf.writeLong(startMs);
        }

        static TransparencyEffectPacket decode(FriendlyByteBuf buf) {
            return new TransparencyEffectPacket(buf.readInt(), buf.readInt(), buf.readLong());
        }
    }

    /**
     * Several fields share a type: swapping orbit and affectBlocks, or x and z, in only one of
     * encode and decode would still decode without error but swap their meanings.
     */
    public record RangeModeStartPacket(int centerId, long startMs, long durationMs, int radius, boolean orbit, double orbitSpeed,
                                       boolean affectBlocks, boolean blockOrbit, int layerY, double x, double y, double z) {
        void encode(FriendlyByteBuf buf) {
            buf.writeInt(centerId);
            buf.writeLong(startMs);
            buf.writeLong(durationMs);
            buf.writeInt(radius);
            buf.writeBoolean(orbit);
            buf.writeDouble(orbitSpeed);
            buf.writeBoolean(affectBlocks);
            buf.writeBoolean(blockOrbit);
            buf.writeInt(layerY);
            buf.writeDouble(x);
            buf.writeDouble(y);
            buf.writeDouble(z);
        }

        static RangeModeStartPacket decode(FriendlyByteBuf buf) {
            // The order here matches encode field for field.
            return new RangeModeStartPacket(buf.readInt(), buf.readLong(), buf.readLong(), buf.readInt(), buf.readBoolean(),
                    buf.readDouble(), buf.readBoolean(), buf.readBoolean(), buf.readInt(), buf.readDouble(), buf.readDouble(), buf.readDouble());
        }
    }

    public record RangeModeStopPacket(int centerId) {
        void encode(FriendlyByteBuf buf) {
            buf.writeInt(centerId);
        }

        static RangeModeStopPacket decode(FriendlyByteBuf buf) {
            return new RangeModeStopPacket(buf.readInt());
        }
    }
}
