// Stand-in for Minecraft's Commands: the server's dispatcher, with no vanilla commands in it.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    /**
     * Unlike Minecraft's, prints every run and reports a syntax error as its bare message, without
     * the input context.
     */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
        if (command.startsWith("/")) command = command.substring(1);
        // With no vanilla commands here, this console line is how a command's run is seen.
        System.out.println("[Server] " + source.name + " runs /" + command + " at level " + source.permissionLevel);
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        }
    }

    /** Sends the player's client the root commands that the player's source may use. */
    public void sendCommands(ServerPlayer player) {
        // Sets the client's list of root names directly; Minecraft sends a commands packet with
        // the filtered tree.
        CommandSourceStack source = player.createCommandSourceStack();
        List<String> names = new ArrayList<>();
        for (CommandNode<CommandSourceStack> node : dispatcher.getRoot().getChildren()) {
            if (node.canUse(source)) names.add(node.getName());
        }
        Minecraft client = Minecraft.getInstance();
        if (client.player == player) {
            client.commandTree = names;
            System.out.println("[Client] commands: " + names);
        }
    }
}
