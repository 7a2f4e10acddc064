// Stand-in for Minecraft 1.20.1.
package net.minecraft.nbt;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CompoundTag {
    /**
     * Kept sorted, unlike Minecraft's HashMap, so m_128431_ lists keys in order.
     */
    private final Map<String, Object> tags = new TreeMap<>();

    public void m_128405_(String key, int v) { tags.put(key, v); }
    /**
     * Only an Integer is read; Minecraft would convert a stored long or other number.
     */
    public int m_128451_(String key) { return tags.get(key) instanceof Integer v ? v : 0; }
    public void m_128356_(String key, long v) { tags.put(key, v); }
    public long m_128454_(String key) { return tags.get(key) instanceof Long v ? v : 0L; }
    public void m_128359_(String key, String v) { tags.put(key, v); }
    public String m_128461_(String key) { return tags.get(key) instanceof String v ? v : ""; }
    public void m_128365_(String key, CompoundTag v) { tags.put(key, v); }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag v ? v : new CompoundTag(); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public void m_128473_(String key) { tags.remove(key); }
    public Set<String> m_128431_() { return tags.keySet(); }

    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((k, v) -> copy.tags.put(k, v instanceof CompoundTag c ? c.m_6426_() : v));
        return copy;
    }
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        tags.forEach((k, v) -> sb.append(sb.length() > 1 ? "," : "").append(k).append(':')
            .append(v instanceof String s ? '"' + s.replace("\\", "\\\\").replace("\"", "\\\"") + '"' : v instanceof Long ? v + "L" : v));
        return sb.append('}').toString();
    }
}
