// Stand-in for Brigadier.
package com.mojang.brigadier;

@FunctionalInterface
public interface Command<S> {
    /**
     * No SINGLE_SUCCESS constant, unlike Brigadier.
     */
    int run(com.mojang.brigadier.context.CommandContext<S> context) throws com.mojang.brigadier.exceptions.CommandSyntaxException;
}
