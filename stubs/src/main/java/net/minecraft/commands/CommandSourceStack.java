// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and where feedback goes.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

public record CommandSourceStack(ServerLevel getLevel, Vec3 getPosition, ServerPlayer getPlayer, int permission,
                                 Consumer<Component> feedback) {
    public MinecraftServer getServer() { return getLevel.getServer(); }
    public boolean hasPermission(int level) { return permission >= level; }
    /**
     * broadcastToOps is ignored here; Minecraft may also relay the message to online operators
     * when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { feedback.accept(message.get()); }
    public void sendFailure(Component message) { feedback.accept(message.withStyle(ChatFormatting.RED)); }
    public CommandSourceStack withLevel(ServerLevel level) { return new CommandSourceStack(level, getPosition, getPlayer, permission, feedback); }
}
