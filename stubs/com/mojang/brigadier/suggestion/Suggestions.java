// Stand-in for Brigadier: the completions offered for the typed word.
package com.mojang.brigadier.suggestion;

public record Suggestions(java.util.List<String> getList) {
}
