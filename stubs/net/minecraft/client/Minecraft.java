// Stand-in for Minecraft 1.20.1: the client, with its level, player, options, resources and an OpenAL device and context.
package net.minecraft.client;

import org.lwjgl.openal.ALC10;

public class Minecraft {
    private static Minecraft instance;
    public net.minecraft.client.multiplayer.ClientLevel f_91073_;
    public net.minecraft.client.player.LocalPlayer f_91074_;
    public final Options f_91066_ = new Options();
    private final net.minecraft.server.packs.resources.ResourceManager resourceManager = new net.minecraft.server.packs.resources.ResourceManager();

    public Minecraft(net.minecraft.client.multiplayer.ClientLevel level, net.minecraft.client.player.LocalPlayer player) {
        f_91073_ = level;
        f_91074_ = player;
        // Opens the default OpenAL device and makes a context current here; in Minecraft the sound
        // engine does this.
        long device = ALC10.alcOpenDevice((java.nio.ByteBuffer) null);
        var capabilities = org.lwjgl.openal.ALC.createCapabilities(device);
        ALC10.alcMakeContextCurrent(ALC10.alcCreateContext(device, (java.nio.IntBuffer) null));
        org.lwjgl.openal.AL.createCapabilities(capabilities);
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }
    public net.minecraft.server.packs.resources.ResourceManager m_91098_() { return resourceManager; }
}
