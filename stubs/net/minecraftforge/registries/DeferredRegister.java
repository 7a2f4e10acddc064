// Stand-in for Forge 1.20.1.
package net.minecraftforge.registries;

import java.util.function.Supplier;

public class DeferredRegister<T> {
    private final IForgeRegistry<T> registry;
    private final String modid;
    private final java.util.Map<RegistryObject<T>, Supplier<? extends T>> entries = new java.util.LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<T> registry, String modid) { this.registry = registry; this.modid = modid; }
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) { return new DeferredRegister<>(registry, modid); }
    public void register(net.minecraftforge.eventbus.api.IEventBus bus) { bus.register(this); }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new net.minecraft.resources.ResourceLocation(modid, name));
        entries.put((RegistryObject<T>) object, supplier);
        return object;
    }

    @net.minecraftforge.eventbus.api.SubscribeEvent
    public void onRegister(RegisterEvent event) {
        // Runs on every RegisterEvent for all entries; Forge registers only when the event's
        // registry matches.
        entries.forEach((object, supplier) -> registry.register(object.getId(), object.value = supplier.get()));
    }
}
