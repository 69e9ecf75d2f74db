/*
 * Gives static access to sql.yml through one shared YamlFile, whose sql section holds the database
 * settings that isDefined checks.
 */
package fr.dratara.quicklink.config;

import java.util.Arrays;

import org.bukkit.configuration.file.FileConfiguration;

public class SQLFile {

    private static final YamlFile file = new YamlFile("sql.yml");

    public static void setupAllFiles() {
        file.setup();
    }

    public static void saveAllFiles() {
        file.save();
    }

    public static FileConfiguration getFile() {
        return file.getConfig();
    }

    //The owner has filled in sql.yml (the password may stay empty)
    public static boolean isDefined() {
        for (String key : Arrays.asList("host", "port", "databasename", "username")) {
            // getString turns a number such as port 3306 into "3306"; a missing key gives null and
            // counts as not filled in.
            String value = getFile().getString("sql." + key);
            if (value == null || value.isEmpty()) return false;
        }
        return true;
    }
}
