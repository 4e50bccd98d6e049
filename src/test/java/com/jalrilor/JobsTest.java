/*
 * Drives the mod through the LocalGame host as one player would, with one test per job from
 * loading to refusals. Each start(opLevel) brings up a fresh server and client and registers
 * probe, whose recorded sources show what a command's outputs ran; probed is not reset between
 * starts within one test. Tests type lines, click widgets by their shown text or send packets
 * through NetworkHandler. They then read the client's chat, command tree and screen, and the files
 * in CommandStorage.dir().
 */
package com.jalrilor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrilor.client.ClientCommandCache;
import com.jalrilor.client.screen.JalriLorCreateScreen;
import com.jalrilor.client.screen.JalriLorMainScreen;
import com.jalrilor.data.CommandStorage;
import com.jalrilor.network.NetworkHandler;
import com.jalrilor.network.packet.DeleteCommandPacket;
import com.jalrilor.network.packet.SaveCommandPacket;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** One test a job, each through the example host as a player uses the mod. */
class JobsTest extends PlayerTestBase {

    @Test
    void loadingTheModRegistersPacketsAndFindsTheStorageFolder() {
        start(4);
        assertEquals(Path.of("target", "CommandMaker").toAbsolutePath(), CommandStorage.dir());
        // The login sync has already gone through; the other two packets reach the server.
        NetworkHandler.sendToServer(new SaveCommandPacket("hello", List.of("probe"), 0));
        // The checks right after these two packets show that each is handled before sendToServer
        // returns.
        NetworkHandler.sendToServer(new DeleteCommandPacket("hello"));
        assertEquals("§aSaved '/hello'.", client().chat.get(1));
        assertFalse(Files.exists(file("hello")));
    }

    @Test
    void savedCommandsLoadAsRootCommandsAtServerStart() throws IOException {
        // The file exists before start, which the test expects to load saved commands; it holds a
        // permission line, then one output per line.
        writeCommand("hello", "permission=0\nprobe\n");
        start(0);
        assertTrue(client().commandTree.contains("hello"));
        input("/hello");
        assertEquals(1, probed.size());
    }

    @Test
    void loginSyncsTheListAndTellsOpsTheCount() throws IOException {
        writeCommand("hello", "permission=0\nprobe\n");
        // Level 2 gets both the synced list and the count message; the second start shows that
        // level 1 gets the list alone.
        start(2);
        assertEquals("hello", ClientCommandCache.get().get(0).getName());
        assertEquals(List.of("§7[Command Maker] 1 custom command(s) loaded."), client().chat);
        start(1);
        assertEquals(1, ClientCommandCache.get().size());
        assertEquals(List.of(), client().chat);
    }

    @Test
    void menuListsEachCommandWithItsLevel() throws IOException {
        writeCommand("hello", "permission=3\nprobe\n");
        start(4);
        input("/jalrilor");
        assertInstanceOf(JalriLorMainScreen.class, client().screen);
        // Each command row is followed by its Del trash button, then the two fixed buttons; the
        // texts come from the widgets' toString.
        assertEquals(List.of("/hello   (level 3)", "Del", "+ New Command", "Done"), widgets());
        click("Done");
        assertEquals(null, client().screen);
    }

    @Test
    void createSavesRegistersAndSyncsTheCommand() throws IOException {
        start(4);
        fill("hello", "probe");
        click("Cancel");
        assertInstanceOf(JalriLorMainScreen.class, client().screen);
        create("hello", "/probe", "say hi");
        String nl = System.lineSeparator();
        // The file uses the platform line separator, with the level first; a new command starts at
        // level 2.
        assertEquals("permission=2" + nl + "probe" + nl + "say hi" + nl, Files.readString(file("hello")));
        assertEquals(List.of("§aSaved '/hello'."), client().chat.subList(1, 2));
        assertTrue(client().commandTree.contains("hello"));
        assertEquals(List.of("/hello   (level 2)", "Del", "+ New Command", "Done"), widgets());
    }

    @Test
    void editOverwritesAndARenameDeletesTheOldCommand() throws IOException {
        start(4);
        create("hello", "probe");
        click("/hello   (level 2)");
        assertEquals("[hello]", widgets().get(0));
        assertEquals("[probe]", widgets().get(1));
        // > raises the level by one, from the default 2 to 3.
        click(">");
        click("Save");
        assertTrue(Files.readString(file("hello")).startsWith("permission=3"));
        click("/hello   (level 3)");
        input("type 0 greet");
        click("Save");
        assertFalse(Files.exists(file("hello")));
        assertTrue(Files.exists(file("greet")));
        // The tree is sent again after the rename, with hello gone and greet after probe.
        assertEquals(List.of("probe", "greet"), client().commandTree);
        assertEquals("/greet   (level 3)", widgets().get(0));
    }

    @Test
    void trashButtonsDeleteFromTheListTheTreeAndTheDisk() {
        start(4);
        create("hello", "probe");
        click("Del");
        assertEquals(List.of("+ New Command", "Done"), widgets());
        assertFalse(Files.exists(file("hello")));
        assertFalse(client().commandTree.contains("hello"));
        create("greet", "probe");
        click("/greet   (level 2)");
        // The edit screen has its own Del, which also deletes and returns to the main menu.
        click("Del");
        assertInstanceOf(JalriLorMainScreen.class, client().screen);
        assertFalse(Files.exists(file("greet")));
        assertEquals(List.of(), ClientCommandCache.get());
    }

    @Test
    void commandRunsItsOutputsAtLevel4SilentlyOnlyForItsLevel() throws IOException {
        writeCommand("hello", "permission=3\nprobe\nprobe\n");
        start(3);
        input("/hello");
        assertEquals(2, probed.size());
        // The output ran at level 4, though the player has level 3.
        assertTrue(probed.get(0).hasPermission(4));
        // probe's sendFailure reached no chat, so outputs run with suppressed output.
        assertFalse(client().chat.contains("probe failed"));
        start(2);
        assertFalse(client().commandTree.contains("hello"));
        input("/hello");
        assertEquals(2, probed.size());
        assertTrue(client().chat.contains("Unknown or incomplete command: hello"));
        start(4);
        NetworkHandler.sendToServer(new DeleteCommandPacket("hello"));
        input("/hello");
        assertEquals(2, probed.size());
    }

    @Test
    void refusalsSayWhyAndTheClientSendsNothingBlank() throws IOException {
        start(4);
        fill("  ", "probe");
        click("Save");
        fill("hello", " ");
        click("Save");
        // A blank name or output keeps the create screen open.
        assertInstanceOf(JalriLorCreateScreen.class, client().screen);
        create("bad name", "probe");
        NetworkHandler.sendToServer(new SaveCommandPacket("hello", List.of(" "), 2));
        // Index 0 is the login line; the server's two refusals follow, so the blank attempts above
        // added no chat line.
        assertEquals(List.of("Invalid command name. Use letters, numbers, - and _ only.",
                "Add at least one output for the command."), client().chat.subList(1, 3));
        writeCommand("hello", "permission=0\nprobe\n");
        start(1);
        create("greet", "probe");
        click("Del");
        // A level 1 player is refused twice, once for the save and once for the delete.
        assertEquals(List.of("You don't have permission to use Command Maker.",
                "You don't have permission to use Command Maker."), client().chat);
        // The row leaves the list at once, before any answer from the server.
        assertEquals(List.of("+ New Command", "Done"), widgets());
        assertFalse(Files.exists(file("greet")));
        assertTrue(Files.exists(file("hello")));
    }
}
