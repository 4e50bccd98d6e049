package com.jalrilor.client.screen;

import com.jalrilor.data.CustomCommand;
import com.jalrilor.network.NetworkHandler;
import com.jalrilor.network.packet.DeleteCommandPacket;
import com.jalrilor.network.packet.SaveCommandPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The screen used for creating a brand-new command or editing an existing one.
 *
 * Passing an existing CustomCommand puts it into "edit" mode:
 *  - every field is pre-filled, and
 *  - saving sends the new values over the top of the old command
 *    (and deletes the old one if the user renamed it).
 */
public class JalriLorCreateScreen extends Screen {

    /**
     * Pressing "+" does nothing once this many output rows exist.
     */
    private static final int MAX_OUTPUTS = 8;

    private final JalriLorMainScreen parent;
    private final CustomCommand editing;     // null when creating a brand new command
    private final String originalName;       // name the command had before editing

    private EditBox nameBox;
    private final List<EditBox> outputBoxes = new ArrayList<>();
    /**
     * New commands start at level 2; edit mode overwrites this with the command's own level.
     */
    private int permissionLevel = 2;
    private Button levelButton;

    /** Screen for creating a brand-new command. */
    public JalriLorCreateScreen(JalriLorMainScreen parent) {
        super(Component.literal("New Command"));
        this.parent = parent;
        this.editing = null;
        this.originalName = null;
    }

    /** Screen for editing an existing command. */
    public JalriLorCreateScreen(JalriLorMainScreen parent, CustomCommand existing) {
        super(Component.literal("Edit Command"));
        this.parent = parent;
        this.editing = existing;
        this.originalName = existing.getName();
        this.permissionLevel = existing.getPermissionLevel();
    }

    @Override
    protected void init() {
        super.init();
        // init runs again on every resize, and outputBoxes survive it, so the boxes are only
        // filled on the first open and typed text is kept.
        if (outputBoxes.isEmpty()) {
            // First time the screen is opened: fill the fields from the command
            // being edited, or with a single blank box for a new command.
            if (editing != null && !editing.getOutputs().isEmpty()) {
                for (int i = 0; i < editing.getOutputs().size(); i++) {
                    EditBox box = makeOutputBox(i);
                    box.setValue(editing.getOutputs().get(i));
                    outputBoxes.add(box);
                }
            } else {
                outputBoxes.add(makeOutputBox(0));
            }
        }
        layoutWidgets();
    }

    private EditBox makeOutputBox(int index) {
        // The zero width and position are placeholders; layoutWidgets sets the real ones on
        // every layout.
        EditBox box = new EditBox(font, 0, 0, 0, 20, Component.literal("output " + (index + 1)));
        box.setMaxLength(256);
        box.setHint(Component.literal(index == 0
                ? "e.g. give @s diamond 1" : "another command to run"));
        return box;
    }

    /** Lays out the name field, the output rows and the buttons from scratch. */
    private void layoutWidgets() {
        // Every widget is removed and added again, including the name box, which is why it is
        // rebuilt below.
        clearWidgets();
        int centerX = this.width / 2;

        // Name field
        nameBox = rebuildNameBox(centerX);
        this.addRenderableWidget(nameBox);

        // Output rows (each row shows the field plus a "+" or an "x" beside it)
        int y = 75;
        for (int i = 0; i < outputBoxes.size(); i++) {
            EditBox box = outputBoxes.get(i);
            box.setX(centerX - 100);
            box.setY(y);
            box.setWidth(178);
            this.addRenderableWidget(box);

            // Only row 0 gets "+" and never an "x", so the first row can never be removed.
            if (i == 0) {
                this.addRenderableWidget(Button.builder(Component.literal("+"),
                        b -> addOutputBox()).bounds(centerX + 82, y, 18, 20).build());
            } else {
                // This copies i for the lambda; indexes stay correct because every removal runs a
                // full layout again.
                int index = i;
                this.addRenderableWidget(Button.builder(Component.literal("x"),
                        b -> removeOutputBox(index)).bounds(centerX + 82, y, 18, 20).build());
            }
            // Rows are 24 px apart from y=75; outputsBottom must use the same numbers.
            y += 24;
        }

        // Permission level
        int levelY = outputsBottom() + 15;
        this.addRenderableWidget(Button.builder(Component.literal("<"),
                b -> changeLevel(-1)).bounds(centerX - 100, levelY, 20, 20).build());
        levelButton = Button.builder(levelLabel(), b -> {})
                .bounds(centerX - 75, levelY, 150, 20).build();
        levelButton.active = false; // purely a display of the level
        this.addRenderableWidget(levelButton);
        this.addRenderableWidget(Button.builder(Component.literal(">"),
                b -> changeLevel(1)).bounds(centerX + 80, levelY, 20, 20).build());

        // Cancel / trash (edit only) / save
        this.addRenderableWidget(Button.builder(Component.literal("Cancel"),
                b -> Minecraft.getInstance().setScreen(parent)).bounds(20, this.height - 30, 90, 20).build());
        if (editing != null) {
            this.addRenderableWidget(new TrashButton(115, this.height - 30, 20, b -> deleteAndClose()));
        }
        this.addRenderableWidget(Button.builder(Component.literal("Save"),
                b -> save()).bounds(this.width - 110, this.height - 30, 90, 20).build());
    }

    /** Rebuilds the name field, keeping whatever is currently typed in it. */
    private EditBox rebuildNameBox(int centerX) {
        // Text already typed wins; on the first build the name being edited is used, or "" for a
        // new command.
        String existing = nameBox != null ? nameBox.getValue()
                : (editing != null ? editing.getName() : "");
        EditBox box = new EditBox(font, centerX - 100, 40, 200, 20, Component.literal("/commandname"));
        box.setMaxLength(64);
        box.setHint(Component.literal("/commandname"));
        box.setValue(existing);
        return box;
    }

    /** Y coordinate just below the last output row. */
    private int outputsBottom() {
        return 75 + outputBoxes.size() * 24;
    }

    private void addOutputBox() {
        if (outputBoxes.size() >= MAX_OUTPUTS) return;
        outputBoxes.add(makeOutputBox(outputBoxes.size()));
        layoutWidgets();
    }

    private void removeOutputBox(int index) {
        // Row 0 and out-of-range indexes are ignored.
        if (index <= 0 || index >= outputBoxes.size()) return;
        outputBoxes.remove(index);
        layoutWidgets();
    }

    private void changeLevel(int delta) {
        // The level wraps nowhere; clampLevel holds it at the ends of its range.
        permissionLevel = CustomCommand.clampLevel(permissionLevel + delta);
        if (levelButton != null) levelButton.setMessage(levelLabel());
    }

    private Component levelLabel() {
        String who = switch (permissionLevel) {
            // Levels 0 and 1 are shown alike, and any level above 3 falls to the default label.
            case 0, 1 -> "Any player";
            case 2 -> "Op (level 2)";
            case 3 -> "Op (level 3)";
            default -> "Op (level 4)";
        };
        return Component.literal("Permission: " + permissionLevel + " - " + who);
    }

    private void save() {
        String name = nameBox.getValue().trim();
        // Nothing is sent when the name is blank or every output is blank; blank rows are dropped
        // from the list.
        if (name.isEmpty()) return;

        List<String> outputs = new ArrayList<>();
        for (EditBox box : outputBoxes) {
            String val = box.getValue().trim();
            if (!val.isEmpty()) outputs.add(val);
        }
        if (outputs.isEmpty()) return;

        // The slash is stripped only for the rename check; SaveCommandPacket still gets the name
        // as typed.
        String cleanNewName = name.startsWith("/") ? name.substring(1) : name;

        // If the command was renamed, the old name has to be deleted first.
        if (originalName != null && !originalName.equalsIgnoreCase(cleanNewName)) {
            NetworkHandler.sendToServer(new DeleteCommandPacket(originalName));
        }

        NetworkHandler.sendToServer(new SaveCommandPacket(name, outputs, permissionLevel));
        Minecraft.getInstance().setScreen(parent);
        // The list is rebuilt from the cache as it stands, so the saved command shows once
        // ClientCommandCache.update brings it in.
        parent.refreshList();
    }

    private void deleteAndClose() {
        // Only edit mode shows the trash button, so in practice this guard never stops it.
        if (originalName == null) return;
        NetworkHandler.sendToServer(new DeleteCommandPacket(originalName));
        Minecraft.getInstance().setScreen(parent);
        parent.refreshList();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(font, this.title, this.width / 2, 10, 0xFFFFFF);
        graphics.drawCenteredString(font, Component.literal("Command name"), this.width / 2, 30, 0xAAAAAA);
        graphics.drawCenteredString(font, Component.literal("What it does (outputs)"), this.width / 2, 65, 0xAAAAAA);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this screen is open.
        return false;
    }
}
