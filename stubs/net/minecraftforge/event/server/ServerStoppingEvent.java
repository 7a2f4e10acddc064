// Stand-in for Forge 1.20.1.
package net.minecraftforge.event.server;

public class ServerStoppingEvent extends net.minecraftforge.eventbus.api.Event {
}
