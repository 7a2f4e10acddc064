// Stand-in for Brigadier.
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;
    public final java.util.Map<String, Object> args = new java.util.HashMap<>();

    public CommandContext(S source) { this.source = source; }
    public S getSource() { return source; }

    /**
     * A missing name gives null here, where Brigadier throws IllegalArgumentException.
     */
    public <V> V getArgument(String name, Class<V> clazz) { return clazz.cast(args.get(name)); }
}
