// Stand-in for Minecraft's ServerPlayer: an operator whose messages go to standard output and are kept; on
// death it is told so, drops what it carries and respawns at the world's spawn.
package net.minecraft.server.level;

import com.soldelio.stubs.LoaderHooks;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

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

    /** Says how the player died, then respawns it instead of taking it out of the level. */
    @Override
    public void die(DamageSource source) {
        if (!LoaderHooks.allowDeath(this, source)) return;
        Entity killer = source.getEntity();
        System.out.println(name + (killer != null ? " was killed by " + EntityType.getKey(killer.getType()) : " died of " + source));
        dropAllDeathLoot((ServerLevel) level(), source);
        LoaderHooks.afterDeath(this, source);
        respawn();
    }

    /** Puts the player at the world's spawn point with full health. */
    public void respawn() {
        setHealth(getMaxHealth());
        setDeltaMovement(Vec3.ZERO);
        snapTo(0.5, Level.GROUND_TOP + 1, 0.5);
    }

    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack((ServerLevel) level(), position(), this, permissionLevel, this::sendSystemMessage);
    }
}
