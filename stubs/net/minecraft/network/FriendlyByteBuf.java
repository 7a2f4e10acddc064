// Stand-in for Minecraft 1.20.1.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf {
    /**
     * Fixed at 64 KiB and throws when full, where Minecraft's Netty buffer grows.
     */
    private final ByteBuffer out = ByteBuffer.allocate(1 << 16);
    private int reader;

    private int read(int n) { reader += n; return reader - n; }
    public FriendlyByteBuf writeInt(int v) { out.putInt(v); return this; }
    public int readInt() { return out.getInt(read(4)); }
    public FriendlyByteBuf writeLong(long v) { out.putLong(v); return this; }
    public long readLong() { return out.getLong(read(8)); }
    public FriendlyByteBuf writeDouble(double v) { out.putDouble(v); return this; }
    public double readDouble() { return out.getDouble(read(8)); }
    public FriendlyByteBuf writeBoolean(boolean v) { out.put((byte) (v ? 1 : 0)); return this; }
    public boolean readBoolean() { return out.get(read(1)) != 0; }
    /**
     * Three ints, where Minecraft packs the position into one long.
     */
    public FriendlyByteBuf m_130064_(BlockPos pos) { return writeInt(pos.x()).writeInt(pos.y()).writeInt(pos.z()); }
    public BlockPos m_130135_() { return new BlockPos(readInt(), readInt(), readInt()); }
    public FriendlyByteBuf m_130085_(ResourceLocation id) { return m_130070_(id.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130277_()); }

    public FriendlyByteBuf m_130070_(String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        writeInt(bytes.length).out.put(bytes);
        return this;
    }

    public String m_130277_() {
        int n = readInt();
        return new String(out.array(), read(n), n, StandardCharsets.UTF_8);
    }
}
