package com.jalrilor;

import com.jalrilor.data.CommandStorage;

import host.LocalGame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Starts the example host and acts as its player: typed lines, widget presses and the packets screens send. */
abstract class PlayerTestBase {

    /** The sources that the test command "probe" has run for. */
    final List<CommandSourceStack> probed = new ArrayList<>();

    @BeforeEach
    @AfterEach
    void emptyStorage() throws IOException {
        Path dir = CommandStorage.dir();
        if (!Files.isDirectory(dir)) return;
        try (Stream<Path> files = Files.list(dir)) {
            for (Path file : files.toList()) Files.delete(file);
        }
        Files.delete(dir);
    }

    /** Starts the game, and adds "probe" to the server: it records its source and reports a failure. */
    void start(int opLevel) {
        LocalGame.start(opLevel);
        LocalGame.server.getCommands().getDispatcher().register(Commands.literal("probe").executes(ctx -> {
            probed.add(ctx.getSource());
            ctx.getSource().sendFailure(Component.literal("probe failed"));
            return 1;
        }));
    }

    static void writeCommand(String name, String text) throws IOException {
        Files.createDirectories(CommandStorage.dir());
        Files.writeString(file(name), text);
    }

    static Path file(String name) {
        return CommandStorage.dir().resolve(name + ".txt");
    }

    static Minecraft client() {
        return Minecraft.getInstance();
    }

    static void input(String line) {
        LocalGame.handle(line);
    }

    static List<String> widgets() {
        return client().screen.children().stream().map(Object::toString).toList();
    }

    /** Presses the first widget that shows this text. */
    static void click(String label) {
        int index = widgets().indexOf(label);
        if (index < 0) throw new AssertionError("No widget '" + label + "' in " + widgets());
        input("click " + index);
    }

    /** Opens the create screen and fills in a name and outputs, one row each. */
    static void fill(String name, String... outputs) {
        input("/jalrilor");
        click("+ New Command");
        input("type 0 " + name);
        for (int i = 0; i < outputs.length; i++) {
            if (i > 0) click("+");
            input("type " + (2 * i + 1) + " " + outputs[i]);
        }
    }

    static void create(String name, String... outputs) {
        fill(name, outputs);
        click("Save");
    }
}
