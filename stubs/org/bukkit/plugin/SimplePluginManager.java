// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.SimpleCommandMap;

public final class SimplePluginManager implements PluginManager {
    private final SimpleCommandMap commandMap;
    private final Set<Plugin> enabled = new HashSet<>();

    public SimplePluginManager(SimpleCommandMap commandMap) {
        this.commandMap = commandMap;
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        if (enabled.add(plugin))
            plugin.onEnable();
    }

    @Override
    public void disablePlugin(Plugin plugin) {
        // Only runs onDisable and cancels tasks; Bukkit also unregisters the plugin's listeners
        // and services.
        if (enabled.remove(plugin)) {
            plugin.onDisable();
            Bukkit.getScheduler().cancelTasks(plugin);
        }
    }

    @Override
    public boolean isPluginEnabled(Plugin plugin) {
        return enabled.contains(plugin);
    }
}
