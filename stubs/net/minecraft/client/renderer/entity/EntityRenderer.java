// Stand-in for Minecraft 1.20.1.
package net.minecraft.client.renderer.entity;

public abstract class EntityRenderer<T extends net.minecraft.world.entity.Entity> {
    /**
     * Ignores context, unlike Minecraft's.
     */
    protected EntityRenderer(EntityRendererProvider.Context context) {}
}
