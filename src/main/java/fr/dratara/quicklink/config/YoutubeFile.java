/*
 * Gives static access to youtube.yml, where Youtube stores each player's link under that player's
 * UUID, through one shared YamlFile.
 */
package fr.dratara.quicklink.config;

import org.bukkit.configuration.file.FileConfiguration;

public class YoutubeFile {

    private static final YamlFile file = new YamlFile("youtube.yml");

    public static void setupAllFiles() {
        file.setup();
    }

    public static void saveAllFiles() {
        file.save();
    }

    public static FileConfiguration getFile() {
        return file.getConfig();
    }
}
