// Stand-in for Minecraft's GuiGraphics: with no renderer, drawing writes text lines.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();

    public int drawString(Font font, String text, int x, int y, int color) {
        lines.add(text);
        return 0;
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawString(font, text.getString(), x, y, color);
    }
}
