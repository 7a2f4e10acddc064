/*
 * Keeps one music track per entity id on the client and decides which one is heard. A play packet
 * stops any track already stored for that entity, loads an .ogg and an optional .lrc lyric file
 * named after the music location, and stores both in a shared concurrent map. Each tick picks the
 * main entity, the in-range one whose track began earliest, plays or resumes only its track and
 * pauses every other, and drops finished tracks when looping is off. The getters read the same map
 * for lyrics, position and presence.
 */
package com.sf.friendwinememe.client;

import com.sf.friendwinememe.client.audio.AlMusicPlayer;
import com.sf.friendwinememe.client.audio.LrcParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MusicManager {
    public static final MusicManager INSTANCE = new MusicManager();

    /**
     * Per-entity playback record; startMs is the start time carried by the play packet, and
     * playing mirrors whether play or pause was last called on the player.
     */
    public static class State {
        AlMusicPlayer player;
        final long startMs;
        final net.minecraft.resources.ResourceLocation music;
        boolean playing;
        java.util.List<LrcParser.Line> lyrics = java.util.List.of();
        State(long startMs, net.minecraft.resources.ResourceLocation music) {
            this.startMs = startMs;
            this.music = music;
        }
    }

    private final Map<Integer, State> STATES = new ConcurrentHashMap<>();

    public void onPlayPacket(int entityId, long startTimeMs, net.minecraft.resources.ResourceLocation music) {
        // Stopping first means a repeated play packet for the same entity restarts the track
        // instead of stacking a second player.
        stopFor(entityId);

        State s = new State(startTimeMs, music);
        AlMusicPlayer p = new AlMusicPlayer();
        net.minecraft.resources.ResourceLocation ogg = new net.minecraft.resources.ResourceLocation(music.m_135827_(), "sounds/" + music.m_135815_() + ".ogg");
        // If the audio fails to load, nothing is stored, so the entity is left with no track
        // because the earlier one was already stopped.
        if (!p.load(ogg)) return;

        // 歌词
        net.minecraft.resources.ResourceLocation lrcRl = new net.minecraft.resources.ResourceLocation(music.m_135827_(), "sounds/" + music.m_135815_() + ".lrc");
        // A missing lyric file makes orElseThrow fail, and the catch turns that into an empty
        // lyric list, so the music still plays without lyrics.
        try (var in = net.minecraft.client.Minecraft.m_91087_().m_91098_().m_213713_(lrcRl).orElseThrow().m_215507_()) {
            s.lyrics = LrcParser.parse(in);
        } catch (Exception ignored) { s.lyrics = java.util.List.of(); }

        s.player = p;
        // The state enters the map only after its player is attached.
        STATES.put(entityId, s);
    }

    public void stopFor(int entityId) {
        State s = STATES.remove(entityId);
        if (s == null) return;
        if (s.player != null) s.player.dispose();
    }

    public void stopAll() {
        // Copying the keys first lets stopFor remove entries while this loop runs.
        for (int id : new java.util.ArrayList<>(STATES.keySet())) stopFor(id);
    }

    /**
     * Returns -1 when there is no world or player, or when no tracked entity is within the
     * configured distance. Otherwise the in-range entry with the largest elapsed time wins: tracks
     * begun 10 s and 3 s ago give the 10 s one.
     */
    public int getMainEntityId() {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return -1;

        int maxDist = com.sf.friendwinememe.Config.getMusicDistance();
        // The limit is squared before the comparisons below, so a setting of 32 gives 1024.
        double maxSqr = maxDist * (double) maxDist;

        int bestId = -1;
        double bestElapsed = -1;

        for (Map.Entry<Integer, State> e : STATES.entrySet()) {
            net.minecraft.world.entity.Entity entity = mc.f_91073_.m_6815_(e.getKey());
            if (entity == null) continue;

            if (mc.f_91074_.m_20280_(entity) > maxSqr) continue;

            double elapsed = (System.currentTimeMillis() - e.getValue().startMs) / 1000.0;
            if (elapsed > bestElapsed) {
                bestElapsed = elapsed;
                bestId = e.getKey();
            }
        }
        return bestId;
    }

    public void tick() {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) return;

        int maxDist = com.sf.friendwinememe.Config.getMusicDistance();
        double maxSqr = maxDist * (double) maxDist;

        // Only the main entity's track may sound, so every other track is paused below even if its
        // entity is close.
        int mainId = getMainEntityId();

        for (Map.Entry<Integer, State> e : STATES.entrySet()) {
            int id = e.getKey();
            State s = e.getValue();

            if (s.player == null) continue;

            s.player.applyVolume(); // 实时应用音量配置

            // With looping off, a track ends by wall-clock time since startMs, so a paused track
            // also runs out.
            if (!com.sf.friendwinememe.Config.isMusicLoop()) {
                double elapsed = (System.currentTimeMillis() - s.startMs) / 1000.0;
                if (elapsed >= s.player.getTotalSec()) {
                    // The concurrent map allows this entry to be removed during the iteration.
                    stopFor(id);
                    continue;
                }
            }

            net.minecraft.world.entity.Entity entity = mc.f_91073_.m_6815_(id);
            boolean inRange = (entity != null && mc.f_91074_.m_20280_(entity) <= maxSqr);

            if (id == mainId && inRange) {
                if (!s.playing) {
                    // Resuming seeks to the time since startMs, the end check's clock, so the end
                    // still plays; a looping track resumes where it paused.
                    s.player.seek(com.sf.friendwinememe.Config.isMusicLoop() ? s.player.getCursorSec() : (System.currentTimeMillis() - s.startMs) / 1000.0);
                    s.player.play();
                    s.playing = true;
                } else {
                    s.player.tick();
                }
            } else {
                // Checking playing first keeps pause from being called each tick on a track that
                // is already paused.
                if (s.playing) {
                    s.player.pause();
                    s.playing = false;
                }
            }
        }
    }

    /**
     * Returns -1 when no track is stored for the entity.
     */
    public float getCurrentSec(int entityId) {
        State s = STATES.get(entityId);
        if (s == null || s.player == null) return -1;
        return (float) s.player.getCursorSec();
    }

    public java.util.List<LrcParser.Line> getLyrics(int entityId) {
        State s = STATES.get(entityId);
        // An unknown entity gets an empty list, not null.
        return s == null ? java.util.List.of() : s.lyrics;
    }

    public boolean hasMusic(int entityId) {
        return STATES.containsKey(entityId);
    }
}
