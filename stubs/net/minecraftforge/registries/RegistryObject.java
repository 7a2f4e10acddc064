// Stand-in for Forge 1.20.1.
package net.minecraftforge.registries;

public class RegistryObject<T> {
    private final net.minecraft.resources.ResourceLocation id;
    T value;

    RegistryObject(net.minecraft.resources.ResourceLocation id) { this.id = id; }
    public net.minecraft.resources.ResourceLocation getId() { return id; }

    /**
     * Null before registration; Forge throws.
     */
    public T get() { return value; }
}
