// Stand-in for Minecraft's CommandSourceStack: the player a command runs for, at which level, silent or not.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    final ServerPlayer player;
    final String name;
    final int permissionLevel;
    private final boolean silent;

    public CommandSourceStack(ServerPlayer player, String name, int permissionLevel, boolean silent) {
        this.player = player;
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.silent = silent;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public CommandSourceStack withPermission(int level) {
        return new CommandSourceStack(player, name, level, silent);
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(player, name, permissionLevel, true);
    }

    /**
     * Sends the message unchanged; Minecraft's sendFailure colours it red first.
     */
    public void sendFailure(Component message) {
        if (!silent) player.sendSystemMessage(message);
    }

    public MinecraftServer getServer() {
        return player.level().getServer();
    }
}
