/*
 * Checks once each the rules that the player flows rest on: how a save cleans its input, how
 * stored files are read and where deletes may reach. It also checks the row and level limits of
 * the create screen and the scroll range of the main menu.
 */
package com.jalrilor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalrilor.client.ClientCommandCache;
import com.jalrilor.data.CommandStorage;
import com.jalrilor.data.CustomCommand;
import com.jalrilor.network.NetworkHandler;
import com.jalrilor.network.packet.SaveCommandPacket;

import host.LocalGame;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules that the jobs rest on, each once. */
class RulesTest extends PlayerTestBase {

    @Test
    void saveCleansTheNameAndTheOutputs() {
        start(4);
        // The name is trimmed, loses its slash and is lowercased; /probe loses its slash and the
        // blank output is dropped.
        NetworkHandler.sendToServer(new SaveCommandPacket(" /Hello-World_2 ", List.of("/probe", " ", "say hi"), 0));
        assertEquals(List.of("probe", "say hi"), CommandStorage.get("hello-world_2").getOutputs());
        assertTrue(Files.exists(file("hello-world_2")));
    }

    @Test
    void storageReadsTheFileFormatAndDeletesOnlyInsideItsFolder() throws IOException {
        // A level that isn't a number reads as 2, blank lines are skipped and outputs are trimmed.
        writeCommand("odd", "permission=x\n\n  probe  \n");
        // A file with no outputs loads as no command.
        writeCommand("empty", "permission=0\n\n");
        start(4);
        CustomCommand odd = CommandStorage.get("odd");
        assertEquals(2, odd.getPermissionLevel());
        assertEquals(List.of("probe"), odd.getOutputs());
        assertNull(CommandStorage.get("empty"));

        Path outside = CommandStorage.dir().resolveSibling("x.txt");
        Files.writeString(outside, "permission=0\nprobe\n");
        try {
            // ../x would reach the file beside the folder, and that file must survive the remove.
            CommandStorage.remove("../x");
            assertTrue(Files.exists(outside));
        } finally {
            Files.delete(outside);
        }
    }

    @Test
    void createScreenHoldsRowsAndLevelsInTheirRanges() {
        start(4);
        fill("hello", "probe");
        for (int i = 0; i < 9; i++) click("+");
        List<String> widgets = widgets();
        // Leaving out the name box, 8 output boxes remain after 9 presses from one row, so rows
        // stop at 8.
        assertEquals(8, widgets.stream().filter(w -> w.startsWith("[")).count() - 1);
        assertEquals("+", widgets.get(2));
        // 8 rows give only 7 x buttons: the first row has + in that place and can't be removed.
        assertEquals(7, Collections.frequency(widgets, "x"));
        click("x");
        assertEquals(6, Collections.frequency(widgets(), "x"));
        // From the default 2, the third press at 0 leaves the level at 0; the label is an inactive
        // widget.
        for (int i = 0; i < 3; i++) click("<");
        assertTrue(widgets().contains("Permission: 0 - Any player (inactive)"));
        for (int i = 0; i < 5; i++) click(">");
        assertTrue(widgets().contains("Permission: 4 - Op (level 4) (inactive)"));
    }

    @Test
    void mainScreenScrollsBetweenTheTopAndTheLastRow() throws IOException {
        start(4);
        input("/jalrilor");
        assertTrue(LocalGame.screenText().contains("No custom commands yet - click + New Command"));
        for (int i = 1; i <= 7; i++) writeCommand("c" + i, "permission=0\nprobe\n");
        start(4);
        input("/jalrilor");
        List<CustomCommand> commands = ClientCommandCache.get();
        // Rows and Del buttons alternate, so widgets 0 and 8 are the first and fifth rows shown,
        // and scrolling stops once the last command is in view.
        for (int i = 0; i < 4; i++) input("scroll -1");
        assertEquals("/" + commands.get(2).getName() + "   (level 0)", widgets().get(0));
        assertEquals("/" + commands.get(6).getName() + "   (level 0)", widgets().get(8));
        for (int i = 0; i < 4; i++) input("scroll 1");
        assertEquals("/" + commands.get(0).getName() + "   (level 0)", widgets().get(0));
    }
}
