// Stand-in for Forge 1.20.1.
package net.minecraftforge.fml.javafmlmod;

public class FMLJavaModLoadingContext {
    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    private final net.minecraftforge.eventbus.api.IEventBus modEventBus = new net.minecraftforge.eventbus.api.IEventBus();

    /**
     * Shared by all, unlike Forge's per-mod context.
     */
    public static FMLJavaModLoadingContext get() { return INSTANCE; }
    public net.minecraftforge.eventbus.api.IEventBus getModEventBus() { return modEventBus; }
}
