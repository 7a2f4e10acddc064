// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.packs.resources;

public record Resource(java.net.URL url) {
    public java.io.InputStream m_215507_() throws java.io.IOException { return url.openStream(); }
}
