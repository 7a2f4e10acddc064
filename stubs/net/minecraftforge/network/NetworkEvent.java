// Stand-in for Forge 1.20.1: the context a packet handler runs in; work runs at once on the host's thread.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        public boolean handled;

        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
