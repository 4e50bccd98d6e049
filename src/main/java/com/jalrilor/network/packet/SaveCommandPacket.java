/*
 * Carries a new or edited command from the client to the server. The handler checks the sender's
 * level, cleans the name and outputs, saves the command and makes it live. encode and decode
 * handle the fields in the same order: name, level, output count, then each output.
 */
package com.jalrilor.network.packet;

import com.jalrilor.command.DynamicCommandManager;
import com.jalrilor.data.CommandStorage;
import com.jalrilor.data.CustomCommand;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class SaveCommandPacket {
    private final String name;
    private final List<String> outputs;
    private final int permissionLevel;

    public SaveCommandPacket(String name, List<String> outputs, int permissionLevel) {
        this.name = name;
        this.outputs = outputs;
        this.permissionLevel = permissionLevel;
    }

    public static void encode(SaveCommandPacket packet, FriendlyByteBuf buf) {
        buf.writeUtf(packet.name);
        buf.writeVarInt(packet.permissionLevel);
        buf.writeVarInt(packet.outputs.size());
        for (String output : packet.outputs) {
            // Each output is limited to 256 characters, the same limit decode reads with.
            buf.writeUtf(output, 256);
        }
    }

    public static SaveCommandPacket decode(FriendlyByteBuf buf) {
        // Names over 64 characters fail to decode; the level is taken as sent and only clamped
        // later by CustomCommand.
        String name = buf.readUtf(64);
        int level = buf.readVarInt();
        int count = buf.readVarInt();
        List<String> outputs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            outputs.add(buf.readUtf(256));
        }
        return new SaveCommandPacket(name, outputs, level);
    }

    public static void handle(SaveCommandPacket packet, CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            if (!player.hasPermissions(2)) {
                player.sendSystemMessage(Component.literal("You don't have permission to use Command Maker."));
                return;
            }

            // Example: " /Home " becomes "home" after trimming, lowercasing and removing one
            // leading slash, while "my cmd" or "tp!" are refused by the pattern.
            String cleanName = packet.name.trim().toLowerCase();
            if (cleanName.startsWith("/")) cleanName = cleanName.substring(1);
            if (cleanName.isEmpty() || !cleanName.matches("[a-z0-9_\\-]+")) {
                player.sendSystemMessage(Component.literal("Invalid command name. Use letters, numbers, - and _ only."));
                return;
            }

            List<String> cleanOutputs = new ArrayList<>();
            for (String o : packet.outputs) {
                if (o == null || o.isBlank()) continue;
                // Blank outputs are dropped and one leading slash is removed, so "/say hi" is
                // stored as "say hi".
                cleanOutputs.add(o.startsWith("/") ? o.substring(1) : o);
            }
            if (cleanOutputs.isEmpty()) {
                player.sendSystemMessage(Component.literal("Add at least one output for the command."));
                return;
            }

            CustomCommand command = new CustomCommand(cleanName, cleanOutputs, packet.permissionLevel);
            MinecraftServer server = player.level().getServer();

            // Saving an existing name replaces the earlier command in memory and overwrites its
            // file.
            boolean savedToDisk = CommandStorage.save(command);
            if (!savedToDisk) {
                player.sendSystemMessage(Component.literal("§cWarning: '/" + cleanName + "' works right now, but failed to save to disk - it will be LOST when the server restarts. Check the server console/log for a [CommandMaker] error, and make sure the server process has write permission to its own mods folder."));
            } else {
                player.sendSystemMessage(Component.literal("§aSaved '/" + cleanName + "'."));
            }

            // Add the new root-level literal to the live tree, then resync
            // every connected player so it appears immediately.
            DynamicCommandManager.ensureRegistered(server.getCommands().getDispatcher(), cleanName);
            // Registering comes first so the resent tree already contains the new literal;
            // ensureRegistered skips names it has already added, as when an existing command is
            // edited.
            DynamicCommandManager.resendToAll(server);
            SyncCommandsPacket.sendToAll(server);
        });
        ctx.setPacketHandled(true);
    }
}
