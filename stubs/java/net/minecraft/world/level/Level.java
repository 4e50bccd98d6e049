// Stand-in for Minecraft's Level: only the server it runs on.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

public class Level {
    private final MinecraftServer server;

    public Level(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
