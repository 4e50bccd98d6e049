package com.jalrilor.command;

import com.jalrilor.JalriLorMod;
import com.jalrilor.client.screen.JalriLorMainScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * /jalrilor is ONLY a client-side command: it opens the Command Maker GUI on
 * the player's own screen. It is registered through RegisterClientCommandsEvent,
 * so it is handled on the client.
 */
@Mod.EventBusSubscriber(modid = JalriLorMod.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class OpenMenuClientCommand {

    @SubscribeEvent
    public static void onRegisterClientCommands(RegisterClientCommandsEvent event) {
        event.getDispatcher().register(
                Commands.literal("jalrilor")
                        .executes(ctx -> {
                            Minecraft.getInstance().setScreen(new JalriLorMainScreen());
                            return 1;
                        })
        );
    }
}
