// Stand-in for Minecraft 1.20.1: decodes Ogg Vorbis with LWJGL's stb_vorbis into 16-bit PCM chunks.
package com.mojang.blaze3d.audio;

import java.nio.ByteBuffer;
import org.lwjgl.stb.STBVorbis;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.system.MemoryUtil;

public class OggAudioStream implements AutoCloseable {
    private final ByteBuffer file;
    private final long decoder;
    private final int channels;

    /**
     * Reads the whole input into native memory and opens it in one go, where Minecraft's stream
     * feeds stb_vorbis piece by piece through push-data decoding.
     */
    public OggAudioStream(java.io.InputStream in) throws java.io.IOException {
        byte[] bytes = in.readAllBytes();
        file = MemoryUtil.memAlloc(bytes.length).put(bytes).flip();
        try (MemoryStack stack = MemoryStack.stackPush()) {
            java.nio.IntBuffer error = stack.mallocInt(1);
            decoder = STBVorbis.stb_vorbis_open_memory(file, error, null);
            if (decoder == 0L) {
                MemoryUtil.memFree(file);
                throw new java.io.IOException("Not an Ogg Vorbis stream, stb_vorbis error " + error.get(0));
            }
            channels = STBVorbis.stb_vorbis_get_info(decoder, org.lwjgl.stb.STBVorbisInfo.malloc(stack)).channels();
        }
    }

    /** Up to size bytes of interleaved PCM; empty at the end of the stream. */
    public ByteBuffer m_7118_(int size) {
        ByteBuffer pcm = ByteBuffer.allocateDirect(size).order(java.nio.ByteOrder.nativeOrder());
        return pcm.limit(STBVorbis.stb_vorbis_get_samples_short_interleaved(decoder, channels, pcm.asShortBuffer()) * channels * 2);
    }
    public void close() {
        STBVorbis.stb_vorbis_close(decoder);
        MemoryUtil.memFree(file);
    }
}
