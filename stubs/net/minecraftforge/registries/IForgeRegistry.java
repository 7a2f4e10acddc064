// Stand-in for Forge 1.20.1.
package net.minecraftforge.registries;

import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new java.util.LinkedHashMap<>();

    public void register(ResourceLocation key, V value) { values.put(key, value); }
    /**
     * Null for unknown keys, unlike Forge's defaulted registries.
     */
    public V getValue(ResourceLocation key) { return values.get(key); }

    public ResourceLocation getKey(V value) {
        for (Map.Entry<ResourceLocation, V> e : values.entrySet()) if (e.getValue() == value) return e.getKey();
        return null;
    }
}
