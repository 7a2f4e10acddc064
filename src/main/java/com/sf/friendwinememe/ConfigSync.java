package com.sf.friendwinememe;

import com.sf.friendwinememe.init.FriendWineMemeModNetwork;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

/** The config values clients need: read from the spec on the server, from the sync packet on a client. */
public class ConfigSync {
    static int musicDistance;
    static boolean musicLoop;
    static boolean playMusic;
    static String musicName;

    public static void readServerValues() {
        set(Config.MUSIC_DISTANCE.get(), Config.MUSIC_LOOP.get(), Config.PLAY_MUSIC.get(), Config.MUSIC_NAME.get());
    }

    /** Client side: applies the values from a sync packet. */
    public static void set(int distance, boolean loop, boolean play, String name) {
        musicDistance = distance;
        musicLoop = loop;
        playMusic = play;
        musicName = name;
    }

    public static void syncToAll(MinecraftServer server) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            FriendWineMemeModNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                    new FriendWineMemeModNetwork.ConfigSyncPacket(musicDistance, musicLoop, playMusic, musicName));
        }
    }
}
