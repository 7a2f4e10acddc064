// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.phys;

public class BlockHitResult extends HitResult {
    private final Type type;
    private final net.minecraft.core.BlockPos pos;

    /**
     * Holds no hit point or face, unlike Minecraft's result.
     */
    public BlockHitResult(Type type, net.minecraft.core.BlockPos pos) { this.type = type; this.pos = pos; }
    public Type m_6662_() { return type; }
    public net.minecraft.core.BlockPos m_82425_() { return pos; }
}
