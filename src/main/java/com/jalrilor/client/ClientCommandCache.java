/*
 * Holds the client's copy of the custom command list; update replaces it with a copy and rebuilds
 * the main screen's list if that screen is open.
 */
package com.jalrilor.client;

import com.jalrilor.client.screen.JalriLorMainScreen;
import com.jalrilor.data.CustomCommand;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;

public class ClientCommandCache {

    private static List<CustomCommand> commands = new ArrayList<>();

    public static void update(List<CustomCommand> newCommands) {
        commands = new ArrayList<>(newCommands);
        if (Minecraft.getInstance().screen instanceof JalriLorMainScreen screen) {
            screen.refreshList();
        }
    }

    /**
     * Returns the stored list itself, not a copy, which JalriLorMainScreen.deleteCommand relies on
     * to remove entries in place.
     */
    public static List<CustomCommand> get() {
        return commands;
    }
}
