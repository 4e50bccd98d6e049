/*
 * Shows the cached command list as a scrollable column of rows, each opening the edit screen for
 * its command, with a trash button beside it. init builds every widget from ClientCommandCache and
 * scrollOffset, and refreshList clears and reruns init, so deletions, scrolling and cache updates
 * all reach the screen through that rebuild. Deleting sends a packet to the server and drops the
 * entry from the local cache at once, without waiting for a resync.
 */
package com.jalrilor.client.screen;

import com.jalrilor.client.ClientCommandCache;
import com.jalrilor.data.CustomCommand;
import com.jalrilor.network.NetworkHandler;
import com.jalrilor.network.packet.DeleteCommandPacket;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class JalriLorMainScreen extends Screen {

    private static final int ROW_HEIGHT = 24;
    private static final int LIST_TOP = 55;
    private static final int ROW_WIDTH = 220;

    /**
     * Index of the first command shown; init keeps it within 0 to commands.size() minus
     * visibleRows.
     */
    private int scrollOffset = 0;

    public JalriLorMainScreen() {
        super(Component.literal("Command Maker"));
    }

    @Override
    protected void init() {
        super.init();

        int listBottom = this.height - 45;
        // The number of rows that fit between LIST_TOP and 45 px above the bottom, never below 1.
        int visibleRows = Math.max(1, (listBottom - LIST_TOP) / ROW_HEIGHT);

        List<CustomCommand> commands = ClientCommandCache.get();

        // This clamps the scroll after the list shrinks or the window grows.
        int maxScroll = Math.max(0, commands.size() - visibleRows);
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;
        if (scrollOffset < 0) scrollOffset = 0;

        int centerX = this.width / 2;

        // Example: 10 commands, 6 visible rows and scrollOffset 4 show commands 4 to 9; with only
        // 3 commands the size check stops the loop after 3 rows.
        for (int i = 0; i < visibleRows && (i + scrollOffset) < commands.size(); i++) {
            CustomCommand cmd = commands.get(i + scrollOffset);
            int y = LIST_TOP + i * ROW_HEIGHT;

            // This button is 194 px wide from the row's left edge, and the trash button starts at
            // 198 px, leaving a 4-px gap.
            this.addRenderableWidget(Button.builder(
                    Component.literal("/" + cmd.getName() + "   (level " + cmd.getPermissionLevel() + ")"),
                    b -> Minecraft.getInstance().setScreen(new JalriLorCreateScreen(this, cmd))
            ).bounds(centerX - ROW_WIDTH / 2, y, ROW_WIDTH - 26, 20).build());

            this.addRenderableWidget(new TrashButton(
                    centerX - ROW_WIDTH / 2 + (ROW_WIDTH - 22),
                    y,
                    20,
                    b -> deleteCommand(cmd.getName())
            ));
        }

        this.addRenderableWidget(Button.builder(
                Component.literal("+ New Command"),
                b -> Minecraft.getInstance().setScreen(new JalriLorCreateScreen(this))
        ).bounds(centerX - 100, 25, 200, 20).build());

        this.addRenderableWidget(Button.builder(
                Component.literal("Done"),
                b -> onClose()
        ).bounds(centerX - 50, this.height - 30, 100, 20).build());
    }

    private void deleteCommand(String name) {
        NetworkHandler.sendToServer(new DeleteCommandPacket(name));
        // Matching is exact and case-sensitive on the name, and the cache list is changed in
        // place.
        ClientCommandCache.get().removeIf(c -> c.getName().equals(name));
        refreshList();
    }

    /**
     * Clearing first is required because init only adds widgets and would otherwise stack
     * duplicates.
     */
    public void refreshList() {
        this.clearWidgets();
        this.init();
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each wheel event moves exactly one row whatever its size, with a positive scrollY
        // lowering the offset; only the lower bound is checked here, and init applies the upper
        // bound during refreshList.
        scrollOffset -= (int) Math.signum(scrollY);
        if (scrollOffset < 0) scrollOffset = 0;
        refreshList();
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 10, 0xFFFFFF);

        // The empty-list hint sits at y 65, inside the list area, because no rows occupy it.
        if (ClientCommandCache.get().isEmpty()) {
            graphics.drawCenteredString(this.font,
                    Component.literal("No custom commands yet - click + New Command"),
                    this.width / 2, 65, 0xAAAAAA);
        } else {
            graphics.drawCenteredString(this.font,
                    Component.literal("Click a command to edit it"),
                    this.width / 2, 42, 0x888888);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player game running while this screen is open.
        return false;
    }
}
