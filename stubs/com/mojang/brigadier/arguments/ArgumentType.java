// Stand-in for Brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * Gets a String where Brigadier's parse gets a StringReader.
     */
    T parse(String word) throws CommandSyntaxException;

    /** The range check of the number types. */
    static <N extends Comparable<N>> N inRange(String kind, N v, N min, N max) throws CommandSyntaxException {
        if (v.compareTo(min) < 0) throw new CommandSyntaxException(kind + " must not be less than " + min + ", found " + v);
        if (v.compareTo(max) > 0) throw new CommandSyntaxException(kind + " must not be more than " + max + ", found " + v);
        return v;
    }
}
