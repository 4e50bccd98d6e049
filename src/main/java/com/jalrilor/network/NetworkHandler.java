/*
 * Sets up one Forge network channel for the mod and registers its three packet types: two sent
 * from client to server, for saving and deleting a command, and one from server to client, for
 * syncing the saved list. register needs to run before any packet goes over CHANNEL, and
 * sendToServer is how the client sends the two request packets.
 */
package com.jalrilor.network;

import com.jalrilor.JalriLorMod;
import com.jalrilor.network.packet.DeleteCommandPacket;
import com.jalrilor.network.packet.SaveCommandPacket;
import com.jalrilor.network.packet.SyncCommandsPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public class NetworkHandler {

    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(ResourceLocation.fromNamespaceAndPath(JalriLorMod.MOD_ID, "main"))
            .networkProtocolVersion(1)
            .simpleChannel();

    public static void register() {
        // The numbers 0, 1 and 2 identify each packet type on the wire, so client and server need
        // the same mapping; consumerMainThread has each handler run on the main game thread.
        CHANNEL.messageBuilder(SaveCommandPacket.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SaveCommandPacket::encode)
                .decoder(SaveCommandPacket::decode)
                .consumerMainThread(SaveCommandPacket::handle)
                .add();

        CHANNEL.messageBuilder(DeleteCommandPacket.class, 1, NetworkDirection.PLAY_TO_SERVER)
                .encoder(DeleteCommandPacket::encode)
                .decoder(DeleteCommandPacket::decode)
                .consumerMainThread(DeleteCommandPacket::handle)
                .add();

        CHANNEL.messageBuilder(SyncCommandsPacket.class, 2, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncCommandsPacket::encode)
                .decoder(SyncCommandsPacket::decode)
                .consumerMainThread(SyncCommandsPacket::handle)
                .add();
    }

    public static void sendToServer(Object message) {
        CHANNEL.send(message, PacketDistributor.SERVER.noArg());
    }
}
