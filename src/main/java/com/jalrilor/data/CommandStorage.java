/*
 * Keeps the saved custom commands in a concurrent in-memory map keyed by name, and mirrors each
 * one as a text file in a folder beside the mod's jar. load rebuilds the map from those files.
 * save and remove change the map first and then the matching file. get, exists and list read the
 * map for the command dispatcher and the network packets, and the folder path is resolved once on
 * the first call to dir.
 */
package com.jalrilor.data;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CommandStorage {

    private static final Logger LOGGER = LogManager.getLogger("CommandMaker");
    /**
     * A concurrent map lets get, exists and list run during command checks without taking the
     * class lock that load, save and remove hold.
     */
    private static final Map<String, CustomCommand> COMMANDS = new ConcurrentHashMap<>();

    /** Lazily resolved from the jar's own location (i.e. the mods folder it sits in). */
    private static Path storageDir;

    private CommandStorage() {}

    public static synchronized Path dir() {
        if (storageDir == null) {
            storageDir = resolveModsFolder().resolve("CommandMaker");
            LOGGER.info("Storing commands in: {}", storageDir.toAbsolutePath());
        }
        return storageDir;
    }

    /** Find the folder that contains this mod's jar, falling back to ./mods. */
    private static Path resolveModsFolder() {
        try {
            CodeSource src = CommandStorage.class.getProtectionDomain().getCodeSource();
            if (src != null) {
                // Turns the code source URL into a filesystem path; a URL that is not a valid URI
                // throws and ends in the catch below, which leads to the fallback.
                Path jarPath = Paths.get(src.getLocation().toURI());
                Path parent = jarPath.getParent(); // should be mods/
                if (parent != null && Files.isDirectory(parent)) {
                    return parent;
                }
            }
        } catch (URISyntaxException | RuntimeException e) {
            LOGGER.error("Failed to resolve mods folder from jar location", e);
        }
        // Fallback: a mods folder under the current working directory.
        return Paths.get("").toAbsolutePath().resolve("mods");
    }

    public static List<CustomCommand> list() {
        // Returns an unmodifiable snapshot, so callers can iterate it while save or remove change
        // the map.
        return List.copyOf(COMMANDS.values());
    }

    public static CustomCommand get(String name) {
        return COMMANDS.get(name);
    }

    public static boolean exists(String name) {
        return COMMANDS.containsKey(name);
    }

    public static synchronized void load() {
        // Clearing first means a reload drops commands whose files were deleted, and a missing
        // folder leaves the map empty.
        COMMANDS.clear();
        Path dir = dir();
        if (!Files.isDirectory(dir)) {
            LOGGER.info("No CommandMaker folder yet at {} - starting with zero saved commands.", dir.toAbsolutePath());
            return;
        }
        try (Stream<Path> files = Files.list(dir)) {
            // Only files ending in ".txt" are read; any other file in the folder is ignored.
            files.filter(p -> p.getFileName().toString().endsWith(".txt"))
                    .forEach(CommandStorage::loadFile);
        } catch (IOException e) {
            LOGGER.error("Failed to list files in {}", dir.toAbsolutePath(), e);
        }
        LOGGER.info("Loaded {} custom command(s) from {}", COMMANDS.size(), dir.toAbsolutePath());
    }

    private static void loadFile(Path file) {
        String fileName = file.getFileName().toString();
        // Drops the last four characters, so "home.txt" becomes the command name "home", with its
        // case kept as on disk.
        String name = fileName.substring(0, fileName.length() - 4); // strip ".txt"
        try {
            List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
            // A file with no permission line gets level 2; a line like "permission=3" sets it, a
            // later permission line overrides an earlier one, and an unparseable value such as
            // "permission=x" keeps the level it already had.
            int level = 2;
            List<String> outputs = new ArrayList<>();
            for (String line : lines) {
                String trimmed = line.trim();
                if (trimmed.isEmpty()) continue;
                if (trimmed.startsWith("permission=")) {
                    try {
                        level = Integer.parseInt(trimmed.substring("permission=".length()).trim());
                    } catch (NumberFormatException ignored) {
                    }
                } else {
                    outputs.add(trimmed);
                }
            }
            // A file holding only a permission line or blank lines yields no command at all.
            if (!outputs.isEmpty()) {
                COMMANDS.put(name, new CustomCommand(name, outputs, level));
            }
        } catch (IOException e) {
            LOGGER.error("Failed to read {}", file.toAbsolutePath(), e);
        }
    }

    /** Save to disk AND register in memory. Returns true only if the file was
     *  actually confirmed on disk afterwards. */
    public static synchronized boolean save(CustomCommand command) {
        // The map is updated before the write, so a failed write still leaves the command usable
        // until the next load, and the false return lets the caller warn about it.
        COMMANDS.put(command.getName(), command);

        Path dir = dir();
        try {
            Files.createDirectories(dir);
            Path file = dir.resolve(command.getName() + ".txt");
            StringBuilder sb = new StringBuilder();
            // Writes the layout loadFile reads: a permission line first, then one output per line.
            sb.append("permission=").append(command.getPermissionLevel()).append(System.lineSeparator());
            for (String output : command.getOutputs()) {
                sb.append(output).append(System.lineSeparator());
            }
            Files.writeString(file, sb.toString(), StandardCharsets.UTF_8);
            return Files.exists(file);
        } catch (IOException e) {
            LOGGER.error("FAILED to save command '{}' to {} - it will be lost on restart!",
                    command.getName(), dir.toAbsolutePath(), e);
            return false;
        }
    }

    public static synchronized void remove(String name) {
        COMMANDS.remove(name);
        try {
            Path base = dir().toAbsolutePath().normalize();
            // Normalizing resolves any ".." in the name, so "../x" points outside the folder and
            // its parent no longer equals base; such names are refused below, after the in-memory
            // entry has already been removed.
            Path file = base.resolve(name + ".txt").normalize();
            // Only delete files that sit directly in the storage folder.
            if (!base.equals(file.getParent())) {
                LOGGER.error("Refusing to delete command file outside storage folder for '{}'", name);
                return;
            }
            Files.deleteIfExists(file);
        } catch (IOException | RuntimeException e) {
            LOGGER.error("Failed to delete command file for '{}'", name, e);
        }
    }
}
