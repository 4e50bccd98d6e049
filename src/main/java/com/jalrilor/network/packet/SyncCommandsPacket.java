/*
 * Sends the full list of saved commands from the server to clients, either to everyone or to one
 * player, and on the client hands the decoded list to ClientCommandCache. Each send takes a fresh
 * snapshot from CommandStorage.list, so a client receives the whole list rather than a change.
 */
package com.jalrilor.network.packet;

import com.jalrilor.client.ClientCommandCache;
import com.jalrilor.data.CommandStorage;
import com.jalrilor.data.CustomCommand;
import com.jalrilor.network.NetworkHandler;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.network.CustomPayloadEvent;
import net.minecraftforge.network.PacketDistributor;

public class SyncCommandsPacket {
    private final List<CustomCommand> commands;

    public SyncCommandsPacket(List<CustomCommand> commands) {
        this.commands = commands;
    }

    public static void sendToAll(MinecraftServer server) {
        NetworkHandler.CHANNEL.send(new SyncCommandsPacket(CommandStorage.list()), PacketDistributor.ALL.noArg());
    }

    public static void sendTo(ServerPlayer player) {
        NetworkHandler.CHANNEL.send(new SyncCommandsPacket(CommandStorage.list()), PacketDistributor.PLAYER.with(player));
    }

    public static void encode(SyncCommandsPacket packet, FriendlyByteBuf buf) {
        // Layout: command count, then for each command its name, level, output count and outputs;
        // decode reads them in the same order.
        buf.writeVarInt(packet.commands.size());
        for (CustomCommand cmd : packet.commands) {
            buf.writeUtf(cmd.getName());
            buf.writeVarInt(cmd.getPermissionLevel());
            buf.writeVarInt(cmd.getOutputs().size());
            for (String output : cmd.getOutputs()) {
                buf.writeUtf(output, 256);
            }
        }
    }

    public static SyncCommandsPacket decode(FriendlyByteBuf buf) {
        int count = buf.readVarInt();
        List<CustomCommand> commands = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Names over 64 characters or outputs over 256 fail to decode; levels pass through
            // CustomCommand, so they arrive clamped to 0 to 4.
            String name = buf.readUtf(64);
            int level = buf.readVarInt();
            int outputCount = buf.readVarInt();
            List<String> outputs = new ArrayList<>();
            for (int j = 0; j < outputCount; j++) {
                outputs.add(buf.readUtf(256));
            }
            commands.add(new CustomCommand(name, outputs, level));
        }
        return new SyncCommandsPacket(commands);
    }

    public static void handle(SyncCommandsPacket packet, CustomPayloadEvent.Context ctx) {
        // The cache update is queued onto the client's main thread.
        ctx.enqueueWork(() -> ClientCommandCache.update(packet.commands));
        ctx.setPacketHandled(true);
    }
}
