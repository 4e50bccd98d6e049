/*
 * Holds one custom command: its name, the command strings it runs and a permission level kept
 * within 0 to 4 by clampLevel in both the constructor and the setter.
 */
package com.jalrilor.data;

import java.util.ArrayList;
import java.util.List;

public class CustomCommand {
    private String name;
    private List<String> outputs; // each entry is a raw command string
    private int permissionLevel; // 0-4, standard Minecraft op levels

    public CustomCommand(String name, List<String> outputs, int permissionLevel) {
        this.name = name;
        // Copies the given list, so later changes to the caller's list do not reach this command;
        // null becomes an empty list.
        this.outputs = outputs == null ? new ArrayList<>() : new ArrayList<>(outputs);
        this.permissionLevel = clampLevel(permissionLevel);
    }

    /**
     * Example: -1 gives 0, 7 gives 4, and 3 stays 3.
     */
    public static int clampLevel(int level) {
        if (level < 0) return 0;
        if (level > 4) return 4;
        return level;
    }

    public String getName() {
        return name;
    }

    public List<String> getOutputs() {
        return outputs;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutputs(List<String> outputs) {
        this.outputs = outputs;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = clampLevel(permissionLevel);
    }

    public CustomCommand copy() {
        return new CustomCommand(name, new ArrayList<>(outputs), permissionLevel);
    }
}
