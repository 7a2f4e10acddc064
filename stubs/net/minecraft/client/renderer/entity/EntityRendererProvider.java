// Stand-in for Minecraft 1.20.1.
package net.minecraft.client.renderer.entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends net.minecraft.world.entity.Entity> {
    EntityRenderer<T> create(Context context);

    /**
     * Empty, unlike Minecraft's context.
     */
    class Context {
    }
}
