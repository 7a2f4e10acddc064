// Stand-in for Minecraft 1.20.1: the client's volume settings, 1.0 unless set.
package net.minecraft.client;

import net.minecraft.sounds.SoundSource;

public class Options {
    public final java.util.Map<SoundSource, Float> volumes = new java.util.EnumMap<>(SoundSource.class);

    public float m_92147_(SoundSource source) { return volumes.getOrDefault(source, 1.0f); }
}
