// Stand-in for Minecraft's ServerPlayer: a name and an op level that the host sets.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private final Level level;
    private final String name;
    private final int opLevel;

    public ServerPlayer(MinecraftServer server, String name, int opLevel) {
        this.level = new Level(server);
        this.name = name;
        this.opLevel = opLevel;
    }

    public Level level() {
        return level;
    }

    public boolean hasPermissions(int level) {
        return opLevel >= level;
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, name, opLevel, false);
    }

    /** Reaches the chat of the local client when it plays as this player. */
    public void sendSystemMessage(Component message) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == this) client.chat.add(message.getString());
    }
}
