/*
 * Wires the mod into Forge: the constructor registers networking, queues a setup step on the mod
 * bus and subscribes this instance to the game event bus so the two @SubscribeEvent handlers below
 * receive events. Each time commands are registered, storage is loaded first and then every stored
 * command is added to the dispatcher, so loading must come before registration. On login a
 * server-side player is sent a sync packet, and players with permission level 2 or higher also get
 * a chat line with the stored command count.
 */
package com.jalrilor;

import com.jalrilor.command.DynamicCommandManager;
import com.jalrilor.data.CommandStorage;
import com.jalrilor.network.NetworkHandler;
import com.jalrilor.network.packet.SyncCommandsPacket;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(JalriLorMod.MOD_ID)
public class JalriLorMod {

    public static final String MOD_ID = "jalrilor";

    public JalriLorMod(FMLJavaModLoadingContext context) {
        NetworkHandler.register();
        FMLCommonSetupEvent.getBus(context.getModBusGroup()).addListener(this::commonSetup);
        // Registering the instance rather than the class is what lets these non-static handlers be
        // called.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(CommandStorage::dir);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandStorage.load();
        DynamicCommandManager.registerAllFromStorage(event.getDispatcher());
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players get the packet and the message.
        if (event.getEntity() instanceof ServerPlayer player) {
            SyncCommandsPacket.sendTo(player);
            if (player.hasPermissions(2)) {
                int count = CommandStorage.list().size();
                player.sendSystemMessage(Component.literal(
                        "\u00a77[Command Maker] " + count + " custom command(s) loaded."));
            }
        }
    }
}
