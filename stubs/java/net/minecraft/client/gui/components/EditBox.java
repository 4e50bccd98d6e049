// Stand-in for Minecraft's EditBox: a text field, its value cut at its max length.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        setValue(value);
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public String getValue() {
        return value;
    }

    /**
     * Not in Minecraft's EditBox: shows the value in brackets, then the hint when the value is
     * empty.
     */
    @Override
    public String toString() {
        return "[" + value + "]" + (value.isEmpty() && hint != null ? " " + hint.getString() : "");
    }
}
