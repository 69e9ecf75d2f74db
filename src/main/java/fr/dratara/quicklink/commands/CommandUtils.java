/*
 * Makes, finds and removes server commands at run time by reflection, so a command can exist
 * without a plugin.yml entry. getCommand builds a PluginCommand through its hidden constructor.
 * getAllCommands reaches the live label-to-command table through the plugin manager's private
 * commandMap and that map's private knownCommands field. Checked reflection errors come back as
 * IllegalStateException.
 */
package fr.dratara.quicklink.commands;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.SimplePluginManager;

//Registers commands at run time, without plugin.yml
public class CommandUtils {

    public static PluginCommand getCommand(String name, Plugin plugin) {
        try {
            Constructor<PluginCommand> constructor = PluginCommand.class.getDeclaredConstructor(String.class, Plugin.class);
            // The constructor is not public, so it must be opened before newInstance.
            constructor.setAccessible(true);
            return constructor.newInstance(name, plugin);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static CommandMap getCommandMap() {
        return (CommandMap) getField(SimplePluginManager.class, "commandMap", Bukkit.getPluginManager());
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Command> getAllCommands() {
        return (Map<String, Command>) getField(SimpleCommandMap.class, "knownCommands", getCommandMap());
    }

    //Takes all the labels of the command out of the server, so that it no longer answers
    public static void unRegisterBukkitCommand(PluginCommand command) {
        // Compares by identity, so another command that shares a label stays. Removing through the
        // values view edits the server's own table, prefixed labels included.
        getAllCommands().values().removeIf(known -> known == command);
    }

    /**
     * getDeclaredField searches owner only, so a field declared in a superclass of owner is not
     * found.
     */
    private static Object getField(Class<?> owner, String name, Object instance) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(instance);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
