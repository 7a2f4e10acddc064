// Stand-in for Forge 1.20.1.
package net.minecraftforge.network;

import java.util.function.Predicate;

public class NetworkRegistry {
    public static net.minecraftforge.network.simple.SimpleChannel newSimpleChannel(net.minecraft.resources.ResourceLocation name,
            java.util.function.Supplier<String> version, Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        // The name, the version and both accept checks are all ignored.
        return new net.minecraftforge.network.simple.SimpleChannel();
    }
}
