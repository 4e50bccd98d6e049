// The example host: it does the game's part on the stand-in. It loads the mod, runs the integrated server
// and one local client, logs one player in and takes typed input.
package host;

import com.jalrilor.JalriLorMod;
import com.jalrilor.command.OpenMenuClientCommand;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.Scanner;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class LocalGame {
    public static MinecraftServer server;
    public static ServerPlayer player;
    private static boolean modLoaded;
    private static CommandDispatcher<CommandSourceStack> clientDispatcher;
    private static int chatShown;

    /** Program argument: the player's op level, 4 when there is none. */
    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 4);
        show();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine();
            try {
                handle(line);
            } catch (RuntimeException e) {
                System.out.println("Can't do '" + line + "': " + e);
            }
            show();
        }
    }

    /** Loads the mod once, as a game does, then starts a server and its local client and logs the player in. */
    public static void start(int opLevel) {
        if (!modLoaded) {
            FMLJavaModLoadingContext context = new FMLJavaModLoadingContext();
            new JalriLorMod(context);
            // Forge's part for an @Mod.EventBusSubscriber class on the client.
            MinecraftForge.EVENT_BUS.register(OpenMenuClientCommand.class);
            FMLCommonSetupEvent.getBus(context.getModBusGroup()).post(new FMLCommonSetupEvent());
            modLoaded = true;
        }
        server = new MinecraftServer();
        Minecraft client = new Minecraft();
        clientDispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(clientDispatcher));
        player = new ServerPlayer(server, "Player", opLevel);
        client.player = player;
        server.getPlayerList().getPlayers().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        server.getCommands().sendCommands(player);
    }

    /**
     * One line of input: "/command" typed into chat, "click N", "type N TEXT", "scroll D" or "close" on
     * the open screen.
     */
    public static void handle(String line) {
        Minecraft client = Minecraft.getInstance();
        String[] words = line.trim().split(" ", 3);
        switch (words[0]) {
            case "click" -> ((Button) client.screen.children().get(Integer.parseInt(words[1]))).onPress();
            case "type" -> ((EditBox) client.screen.children().get(Integer.parseInt(words[1])))
                    .setValue(words.length > 2 ? words[2] : "");
            case "scroll" -> client.screen.mouseScrolled(0, 0, 0, Double.parseDouble(words[1]));
            case "close" -> client.screen.onClose();
            default -> {
                if (!line.startsWith("/")) throw new IllegalArgumentException("not a command or an action");
                String command = line.substring(1);
                try {
                    clientDispatcher.execute(command, player.createCommandSourceStack());
                } catch (CommandSyntaxException notOnClient) {
                    server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), command);
                }
            }
        }
    }

    /** Prints what the player sees: new chat lines, then the open screen as text. */
    private static void show() {
        Minecraft client = Minecraft.getInstance();
        while (chatShown < client.chat.size()) System.out.println("[Chat] " + client.chat.get(chatShown++));
        if (client.screen != null) System.out.println("---\n" + String.join("\n", screenText()) + "\n---");
    }

    /** What the open screen's render draws, as text lines. */
    public static List<String> screenText() {
        GuiGraphics graphics = new GuiGraphics();
        Minecraft.getInstance().screen.render(graphics, 0, 0, 0);
        return graphics.lines;
    }
}
