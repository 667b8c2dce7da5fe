// Stand-in for Minecraft's ServerPlayer: an operator whose messages go to standard output and are kept.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final String name;
    private final List<Component> messages = new ArrayList<>();
    private int permissionLevel = 4;

    public ServerPlayer(ServerLevel level, String name) {
        super(EntityTypes.PLAYER, level);
        this.name = name;
    }

    public List<Component> getMessages() { return messages; }
    public void setPermissionLevel(int level) { permissionLevel = level; }
    public boolean hasPermissions(int level) { return permissionLevel >= level; }

    @Override
    public void sendSystemMessage(Component message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack((ServerLevel) level(), position(), this, permissionLevel, this::sendSystemMessage);
    }
}
