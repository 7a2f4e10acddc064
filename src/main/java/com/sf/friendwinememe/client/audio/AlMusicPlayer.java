/*
 * Loads an Ogg Vorbis track from game resources into one in-memory 16-bit PCM buffer and plays it
 * through a single OpenAL source, with play, pause, stop, seek and volume control. load reads the
 * whole file, takes the sample rate, channel count and duration from its bytes, and decodes all
 * PCM up front; play then creates the source lazily through ensureSource. The playback position is
 * a wall-clock estimate kept in cursorSec and advanced by updateCursor, which tick, pause and stop
 * call. At the end of the track the loop setting decides between restarting from zero and
 * releasing the source. The source is deleted on stop or at the end, but the uploaded buffer stays
 * until dispose.
 */
package com.sf.friendwinememe.client.audio;

import com.mojang.blaze3d.audio.OggAudioStream;
import com.sf.friendwinememe.Config;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.sounds.SoundSource;

import org.lwjgl.openal.AL10;

public class AlMusicPlayer {
    /**
     * Passed to alSourcef as the source's playback-offset-in-seconds parameter, both to seek and
     * to rewind for looping.
     */
    private static final int AL_SEC_OFFSET = 0x1024;

    private int sourceId = 0;
    /**
     * Holds at most one buffer id, because ensureSource only generates a buffer while the list is
     * empty.
     */
    private final List<Integer> buffers = new ArrayList<>();

    private double cursorSec = 0.0;
    /**
     * Zero is a sentinel meaning no timestamp yet, so the next updateCursor only records the time
     * and adds nothing.
     */
    private long lastNano = 0L;
    private boolean playing = false;
    private double totalSec = 0.0;
    private ByteBuffer pcm;
    private int sampleRate = 48000;
    private int channels = 2;
    private int bitsPerSample = 16;
    private float musicVolume = 1.0f;

    public double getCursorSec() {
        return cursorSec;
    }

    public double getTotalSec() {
        return totalSec;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean load(ResourceLocation ogg) {
        try {
            // Returns false if the lookup finds no resource; any exception later in load also
            // returns false, possibly after sampleRate or totalSec have already changed.
            Optional<Resource> res = Minecraft.m_91087_().m_91098_().m_213713_(ogg);
            if (res.isEmpty()) {
                return false;
            }
            byte[] fileBytes;
            try (InputStream in = res.get().m_215507_()) {
                fileBytes = in.readAllBytes();
            }
            int parsedRate = parseOggSampleRate(fileBytes);
            this.sampleRate = (parsedRate > 0) ? parsedRate : 48000;
            // When no "OggS" page is found the sample count stays 0, so totalSec becomes 0 and the
            // byte-rate fallback below fills it in.
            double parsedDur = parseOggDuration(fileBytes, this.sampleRate);
            this.totalSec = (parsedDur > 0.0) ? parsedDur : 0.0;

            try (InputStream in = new ByteArrayInputStream(fileBytes)) {
                OggAudioStream stream = new OggAudioStream(in);
                // The buffer format and the byte-rate fallback below both assume 16-bit PCM. The
                // channel count is the header's byte 39, else stereo.
                this.channels = (parsedRate > 0) ? fileBytes[39] : 2;
                this.bitsPerSample = 16;

                java.util.List<ByteBuffer> chunks = new java.util.ArrayList<>();
                int totalBytes = 0;
                ByteBuffer chunk;
                // Each decoded chunk is copied into its own direct buffer, since LWJGL calls need
                // direct memory and alBufferData takes a single buffer, which is built below.
                while ((chunk = stream.m_7118_(4096)) != null && chunk.remaining() > 0) {
                    ByteBuffer tmp = ByteBuffer.allocateDirect(chunk.remaining());
                    tmp.put(chunk); tmp.flip();
                    chunks.add(tmp); totalBytes += tmp.capacity();
                }
                stream.close();

                ByteBuffer all = ByteBuffer.allocateDirect(totalBytes);
                for (ByteBuffer c : chunks) all.put(c);
                all.flip(); this.pcm = all;

                if (this.totalSec <= 0) {
                    int bytesPerSec = this.sampleRate * this.channels * (this.bitsPerSample / 8);
                    // For example, 48000 Hz stereo gives 48000 * 2 * 2 = 192000 bytes per second,
                    // so 1,920,000 PCM bytes give 10.0 seconds.
                    this.totalSec = totalBytes / (double) bytesPerSec;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static int parseOggSampleRate(byte[] data) {
        try {
            int identStart = 28;
            if (data[identStart] != 0x01 || data[identStart+1] != 'v' || data[identStart+2] != 'o' ||
                    data[identStart+3] != 'r' || data[identStart+4] != 'b' || data[identStart+5] != 'i' ||
                    data[identStart+6] != 's') return -1;
            // skip packet type, "vorbis" magic, version and channel count
            int srOffset = identStart + 1 + 6 + 4 + 1;
            // Reads a little-endian int from bytes 40 to 43, so 0x80 0xBB 0x00 0x00 gives 48000.
            return (data[srOffset] & 0xFF) | ((data[srOffset+1] & 0xFF) << 8) | ((data[srOffset+2] & 0xFF) << 16) | ((data[srOffset+3] & 0xFF) << 24);
        } catch (Exception ignored) { return -1; }
    }

    private static double parseOggDuration(byte[] data, int sampleRate) {
        try {
            long totalSamples = 0;
            // the granule position of the last Ogg page holds the total sample count
            for (int i = data.length - 27; i >= 0; i--) {
                if (data[i] == 'O' && data[i+1] == 'g' && data[i+2] == 'g' && data[i+3] == 'S') {
                    long granule = 0;
                    // The granule is a little-endian 64-bit value at offset 6 of the page header;
                    // a granule of 480000 at 48000 Hz gives 10.0 seconds.
                    for (int j = 0; j < 8; j++) granule |= ((long)(data[i + 6 + j] & 0xFF)) << (8 * j);
                    totalSamples = granule; break;
                }
            }
            return sampleRate > 0 ? (double) totalSamples / sampleRate : -1.0;
        } catch (Exception ignored) { return -1.0; }
    }

    public void play() {
        if (pcm == null) return;
        playing = true;
        // Resetting the timestamp keeps the time spent paused out of the cursor.
        lastNano = 0L;
        // An existing source was paused and is resumed; otherwise ensureSource creates and starts
        // a new one at cursorSec.
        if (sourceId != 0) {
            AL10.alSourcePlay(sourceId);
        } else {
            ensureSource();
        }
    }

    public void pause() {
        if (!playing) return;
        // The elapsed time is banked before playing is cleared, because updateCursor only runs
        // from tick while playing is true.
        updateCursor();
        playing = false;
        if (sourceId != 0) AL10.alSourcePause(sourceId);
    }

    public void stop() {
        updateCursor();
        playing = false;
        // Only the source is deleted, so a later play builds a new one on the same uploaded
        // buffer.
        releaseSource();
        cursorSec = 0.0;
    }

    public void seek(double sec) {
        // Clamps to the track, so seek(-5) gives 0 and seek(999) on a 10-second track gives 10;
        // with no source yet, ensureSource applies this offset when it creates one.
        cursorSec = Math.max(0.0, Math.min(sec, totalSec));
        if (sourceId != 0) {
            AL10.alSourcef(sourceId, AL_SEC_OFFSET, (float) cursorSec);
        }
    }

    public void tick() {
        if (playing) updateCursor();
        if (sourceId != 0 && playing) {
            int state = AL10.alGetSourcei(sourceId, AL10.AL_SOURCE_STATE);
            // OpenAL looping is off, so a stopped state means the track ran out; this catches an
            // end that the wall-clock cursor has not reached yet.
            if (state == AL10.AL_STOPPED) {
                if (Config.isMusicLoop()) {
                    cursorSec = 0.0; lastNano = 0L;
                    AL10.alSourcef(sourceId, AL_SEC_OFFSET, 0);
                    AL10.alSourcePlay(sourceId);
                } else {
                    releaseSource(); playing = false;
                }
            }
        }
    }

    public void applyVolume() {
        Options options = Minecraft.m_91087_().f_91066_;
        float master = options.m_92147_(SoundSource.MASTER);
        float music = options.m_92147_(SoundSource.MUSIC);
        // The gain is stored even without a source so that ensureSource applies it later; for
        // example, master 0.5 and music 0.8 give 0.4.
        this.musicVolume = master * music;
        if (sourceId != 0) {
            AL10.alSourcef(sourceId, AL10.AL_GAIN, musicVolume);
        }
    }

    private void updateCursor() {
        long now = System.nanoTime();
        if (this.lastNano == 0L) { this.lastNano = now; return; }
        double delta = (now - this.lastNano) / 1_000_000_000.0;
        this.lastNano = now;
        this.cursorSec += delta;
        // Because the cursor follows wall-clock time rather than querying OpenAL, reaching
        // totalSec here also triggers the loop restart or the release.
        if (this.cursorSec >= this.totalSec) {
            if (Config.isMusicLoop()) {
                this.cursorSec = 0.0;
                if (sourceId != 0) {
                    AL10.alSourcef(sourceId, AL_SEC_OFFSET, 0);
                    AL10.alSourcePlay(sourceId);
                }
            } else {
                this.cursorSec = this.totalSec; this.playing = false; releaseSource();
            }
        }
    }

    private void ensureSource() {
        if (sourceId != 0 || pcm == null) return;
        int src = AL10.alGenSources();
        // If OpenAL can't make a source, this returns without starting and sourceId stays 0.
        if (src == 0) return;
        sourceId = src;
        // The track is uploaded once; later sources reuse its buffer, which dispose deletes.
        if (buffers.isEmpty()) {
            int buf = AL10.alGenBuffers();
            // Only exactly two channels map to stereo; every other count is uploaded as mono.
            int alFormat = (channels == 2) ? AL10.AL_FORMAT_STEREO16 : AL10.AL_FORMAT_MONO16;
            AL10.alBufferData(buf, alFormat, pcm, sampleRate);
            buffers.add(buf);
        }
        AL10.alSourcei(sourceId, AL10.AL_BUFFER, buffers.get(0));
        AL10.alSourcef(sourceId, AL_SEC_OFFSET, (float) cursorSec);
        AL10.alSourcef(sourceId, AL10.AL_GAIN, musicVolume);
        // A source relative to the listener and placed at the origin plays without any positional
        // effect.
        AL10.alSourcei(sourceId, AL10.AL_SOURCE_RELATIVE, AL10.AL_TRUE);
        AL10.alSource3f(sourceId, AL10.AL_POSITION, 0, 0, 0);
        AL10.alSourcei(sourceId, AL10.AL_LOOPING, AL10.AL_FALSE);
        AL10.alSourcePlay(sourceId);
        lastNano = 0L;
    }

    private void releaseSource() {
        if (sourceId == 0) return;
        AL10.alSourceStop(sourceId);
        AL10.alDeleteSources(sourceId);
        sourceId = 0;
    }

    public void dispose() {
        releaseSource();
        for (int b : buffers) AL10.alDeleteBuffers(b);
        // With pcm cleared, play does nothing until load runs again.
        buffers.clear(); pcm = null;
    }
}
