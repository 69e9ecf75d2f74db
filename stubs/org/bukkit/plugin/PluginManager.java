// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

public interface PluginManager {
    void enablePlugin(Plugin plugin);

    void disablePlugin(Plugin plugin);

    boolean isPluginEnabled(Plugin plugin);
}
