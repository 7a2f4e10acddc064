// Stand-in for Forge 1.20.1.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    public final java.util.Map<ForgeConfigSpec, ModConfig.Type> configs = new java.util.LinkedHashMap<>();

    public static ModLoadingContext get() { return INSTANCE; }
    /**
     * Only records the spec and type; no mod container or file name is set.
     */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { configs.put(spec, type); }
}
