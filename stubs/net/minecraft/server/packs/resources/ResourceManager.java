// Stand-in for Minecraft 1.20.1: reads assets/<namespace>/<path> from the class path.
package net.minecraft.server.packs.resources;

public class ResourceManager {
    public java.util.Optional<Resource> m_213713_(net.minecraft.resources.ResourceLocation id) {
        return java.util.Optional.ofNullable(getClass().getClassLoader().getResource("assets/" + id.m_135827_() + "/" + id.m_135815_())).map(Resource::new);
    }
}
