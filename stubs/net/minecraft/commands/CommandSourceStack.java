// Stand-in for Minecraft 1.20.1: who runs a command, at which permission level, and where its feedback goes.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer player, net.minecraft.server.MinecraftServer m_81377_, int permissionLevel, java.util.function.Consumer<Component> feedback) {
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    /**
     * broadcastToOps is ignored; Minecraft also tells other ops when it is true.
     */
    public void m_288197_(java.util.function.Supplier<Component> message, boolean broadcastToOps) { feedback.accept(message.get()); }

    public ServerPlayer m_81375_() throws com.mojang.brigadier.exceptions.CommandSyntaxException {
        if (player == null) throw new com.mojang.brigadier.exceptions.CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
