package com.jalrilor.client.screen;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

/** A square delete button, size by size, drawn as text with no texture. */
public class TrashButton extends Button {

    public TrashButton(int x, int y, int size, OnPress onPress) {
        super(x, y, size, size, Component.literal("Del"), onPress, DEFAULT_NARRATION);
    }
}
