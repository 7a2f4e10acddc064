// Stand-in for Brigadier.
package com.mojang.brigadier.arguments;

public class StringArgumentType implements ArgumentType<String> {
    public static StringArgumentType word() { return new StringArgumentType(); }
    public static String getString(com.mojang.brigadier.context.CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
    /**
     * Any word passes; Brigadier's word() allows only letters, digits and _ - . +.
     */
    public String parse(String word) { return word; }
}
