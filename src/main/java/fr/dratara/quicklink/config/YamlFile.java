/*
 * setup must run before getConfig or save, because both use the fields it sets. It copies the
 * default only when the file is absent, so the owner's edits survive, and each call reloads the
 * file from disk.
 */
package fr.dratara.quicklink.config;

import fr.dratara.quicklink.QuickLinks;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

//One .yml file of the plugin's data folder, written from its default in the jar on first start
class YamlFile {

    private final String name;
    private File file;
    private FileConfiguration config;

    YamlFile(String name) {
        this.name = name;
    }

    void setup() {
        file = new File(QuickLinks.getInstance().getDataFolder(), name);
        if (!file.exists()) QuickLinks.getInstance().saveResource(name, false);
        config = YamlConfiguration.loadConfiguration(file);
    }

    void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            // A failed save is only logged, and the changes stay in memory.
            QuickLinks.log("Could not save " + name + " : " + e.getMessage());
        }
    }

    FileConfiguration getConfig() {
        return config;
    }
}
