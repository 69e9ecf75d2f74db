/*
 * Gives static access to config.yml through one shared YamlFile. setupAllFiles must run before
 * getFile or getAllCommands, which read the loaded configuration.
 */
package fr.dratara.quicklink.config;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigFile {

    private static final YamlFile file = new YamlFile("config.yml");

    public static void setupAllFiles() {
        file.setup();
    }

    public static void saveAllFiles() {
        file.save();
    }

    public static FileConfiguration getFile() {
        return file.getConfig();
    }

    //Names of the command sections, such as Discord for Server.Discord.Enable
    public static List<String> getAllCommands() {
        List<String> commands = new ArrayList<>();
        for (String key : getFile().getKeys(true)) {
            String[] path = key.split("\\.");
            // Server.Discord.Enable gives Discord, while Server.Discord.Link and paths of any
            // other depth are skipped.
            if (path.length == 3 && path[0].equals("Server") && path[2].equals("Enable")) commands.add(path[1]);
        }
        return commands;
    }
}
