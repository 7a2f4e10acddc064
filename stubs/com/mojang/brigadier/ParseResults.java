// Stand-in for Brigadier: typed input waiting to be completed.
package com.mojang.brigadier;

public record ParseResults<S>(String input, S source) {
}
