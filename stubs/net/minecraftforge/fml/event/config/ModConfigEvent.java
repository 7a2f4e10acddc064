// Stand-in for Forge 1.20.1.
package net.minecraftforge.fml.event.config;

public class ModConfigEvent extends net.minecraftforge.eventbus.api.Event {
}
