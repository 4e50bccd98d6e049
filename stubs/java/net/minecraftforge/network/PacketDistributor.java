// Stand-in for Forge's PacketDistributor: the server, every player, or one player.
package net.minecraftforge.network;

import java.util.function.Function;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>(none -> null);
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none -> player -> true);
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(one -> player -> player == one);

    private final Function<T, Predicate<ServerPlayer>> players;

    private PacketDistributor(Function<T, Predicate<ServerPlayer>> players) {
        this.players = players;
    }

    public PacketTarget noArg() {
        return with(null);
    }

    public PacketTarget with(T target) {
        return new PacketTarget(players.apply(target));
    }

    /** The players a message reaches; null for the server. */
    public record PacketTarget(Predicate<ServerPlayer> players) {
    }
}
