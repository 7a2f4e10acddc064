// Stand-in for Forge 1.20.1: server and client ticks; the host posts the END phase.
package net.minecraftforge.event;

public class TickEvent extends net.minecraftforge.eventbus.api.Event {
    public enum Phase { START, END }

    public final Phase phase = Phase.END;

    public static class ServerTickEvent extends TickEvent {
    }

    public static class ClientTickEvent extends TickEvent {
    }
}
