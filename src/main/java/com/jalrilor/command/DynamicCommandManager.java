package com.jalrilor.command;

import com.jalrilor.data.CommandStorage;
import com.jalrilor.data.CustomCommand;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Registers and runs saved custom commands.
 *
 * Each saved command becomes a root-level literal whose visibility depends on
 * the command still existing and the source having its permission level. When
 * run, every output line is executed through {@code performPrefixedCommand}
 * with an elevated, output-suppressed source.
 */
public class DynamicCommandManager {

    private static final Set<String> REGISTERED_NODES = new HashSet<>();

    /** Register literals for every saved command, forgetting previously registered names. */
    public static void registerAllFromStorage(CommandDispatcher<CommandSourceStack> dispatcher) {
        REGISTERED_NODES.clear();
        for (CustomCommand cmd : CommandStorage.list()) {
            registerNode(dispatcher, cmd.getName());
        }
    }

    /** Add ONE literal if it isn't there yet. */
    public static void ensureRegistered(CommandDispatcher<CommandSourceStack> dispatcher, String name) {
        registerNode(dispatcher, name);
    }

    private static void registerNode(CommandDispatcher<CommandSourceStack> dispatcher, String name) {
        if (REGISTERED_NODES.contains(name)) return; // already in the tree, nothing to do
        REGISTERED_NODES.add(name);

        dispatcher.register(
                Commands.literal(name)
                        .requires(source -> {
                            CustomCommand live = CommandStorage.get(name);
                            return live != null && source.hasPermission(live.getPermissionLevel());
                        })
                        .executes(ctx -> run(name, ctx.getSource()))
        );
    }

    private static int run(String name, CommandSourceStack source) throws CommandSyntaxException {
        CustomCommand cmd = CommandStorage.get(name);
        if (cmd == null) {
            source.sendFailure(Component.literal("That command no longer exists."));
            return 0;
        }

        MinecraftServer server = source.getServer();
        // Outputs run at permission level 4 with their feedback suppressed.
        CommandSourceStack elevated = source.withPermission(4).withSuppressedOutput();

        for (String output : cmd.getOutputs()) {
            if (output == null || output.isBlank()) continue;
            server.getCommands().performPrefixedCommand(elevated, output);
        }
        return 1;
    }

    /** Tell a specific player what the server's *current* full command tree looks
     *  like, so commands added while they were already online show up. */
    public static void resendTo(ServerPlayer player) {
        player.level().getServer().getCommands().sendCommands(player);
    }

    /** Tell every connected player about the updated tree. */
    public static void resendToAll(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            server.getCommands().sendCommands(player);
        }
    }
}
