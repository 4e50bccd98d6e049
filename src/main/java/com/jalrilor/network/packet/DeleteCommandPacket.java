/*
 * Carries a command name from the client to the server. There, the handler deletes that saved
 * command if the sender has permission level 2, then pushes the new command tree and the saved
 * list to every player.
 */
package com.jalrilor.network.packet;

import com.jalrilor.command.DynamicCommandManager;
import com.jalrilor.data.CommandStorage;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;

public class DeleteCommandPacket {
    private final String name;

    public DeleteCommandPacket(String name) {
        this.name = name;
    }

    public static void encode(DeleteCommandPacket packet, FriendlyByteBuf buf) {
        buf.writeUtf(packet.name);
    }

    public static DeleteCommandPacket decode(FriendlyByteBuf buf) {
        // Names longer than 64 characters fail to decode.
        return new DeleteCommandPacket(buf.readUtf(64));
    }

    public static void handle(DeleteCommandPacket packet, CustomPayloadEvent.Context ctx) {
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            if (!player.hasPermissions(2)) {
                player.sendSystemMessage(Component.literal("You don't have permission to use Command Maker."));
                return;
            }

            MinecraftServer server = player.level().getServer();

            // The literal node stays in the dispatcher, but its requires check no longer finds a
            // stored command, so the resent tree leaves it out for every player.
            CommandStorage.remove(packet.name);

            DynamicCommandManager.resendToAll(server);
            SyncCommandsPacket.sendToAll(server);
        });
        ctx.setPacketHandled(true);
    }
}
