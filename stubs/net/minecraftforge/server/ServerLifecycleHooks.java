// Stand-in for Forge 1.20.1.
package net.minecraftforge.server;

public class ServerLifecycleHooks {
    /**
     * Publicly settable, unlike Forge.
     */
    public static net.minecraft.server.MinecraftServer currentServer;

    public static net.minecraft.server.MinecraftServer getCurrentServer() { return currentServer; }
}
