// Stand-in for Minecraft's client: no window or renderer, only the local player, its chat lines, its
// command tree and the open screen.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayer;

public class Minecraft {
    private static Minecraft instance;

    public final Font font = new Font();
    public final List<String> chat = new ArrayList<>();
    public List<String> commandTree = List.of();
    public Screen screen;
    /** One JVM plays the integrated server and this client, which plays as this server player. */
    public ServerPlayer player;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    /** Shows a screen at the scaled size of an 854x480 window, laying it out afresh; null closes it. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
    }
}
