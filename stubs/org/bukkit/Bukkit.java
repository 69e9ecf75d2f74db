// Stand-in for the Bukkit API (see README).
package org.bukkit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.SimpleCommandMap;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.SimplePluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    private static final SimpleCommandMap commandMap = new SimpleCommandMap();
    private static final PluginManager pluginManager = new SimplePluginManager(commandMap);
    /**
     * Stays null until Main calls setScheduler, unlike Bukkit, where the scheduler comes from the
     * server.
     */
    private static BukkitScheduler scheduler;

    public static void setScheduler(BukkitScheduler serverScheduler) {
        scheduler = serverScheduler;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static PluginCommand getPluginCommand(String name) {
        Command command = commandMap.getCommand(name);
        return command instanceof PluginCommand ? (PluginCommand) command : null;
    }

    public static boolean dispatchCommand(CommandSender sender, String commandLine) {
        return commandMap.dispatch(sender, commandLine);
    }
}
