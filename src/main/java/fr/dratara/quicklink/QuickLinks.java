/*
 * Bootstraps the plugin. On enable it records the singleton, prepares the config and message files
 * and registers the link commands. It then picks SQL or YAML storage from Server.InfoStorage and
 * loads YouTube link records from that backend a few ticks later. The chosen storage name is kept
 * in a static field so onDisable writes the records back to the same backend. Command registration
 * reads ConfigFile and calls getInstance, so both must be ready first, and the step order in
 * onEnable ensures this.
 */
package fr.dratara.quicklink;

import fr.dratara.quicklink.commands.DiscordCommand;
import fr.dratara.quicklink.commands.FacebookCommand;
import fr.dratara.quicklink.commands.GooglePlusCommand;
import fr.dratara.quicklink.commands.ReloadAllConfigFileCommand;
import fr.dratara.quicklink.commands.TeamSpeakCommand;
import fr.dratara.quicklink.commands.TumblrCommand;
import fr.dratara.quicklink.commands.TwitterCommand;
import fr.dratara.quicklink.commands.YoutubeCommand;
import fr.dratara.quicklink.config.ConfigFile;
import fr.dratara.quicklink.config.MessagesFile;
import fr.dratara.quicklink.config.SQLFile;
import fr.dratara.quicklink.config.YoutubeFile;
import fr.dratara.quicklink.sql.Database;
import fr.dratara.quicklink.sql.SQLRequests;
import fr.dratara.quicklink.sql.Youtube;

import java.sql.Connection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class QuickLinks extends JavaPlugin {


    /**
     * Storage name read from config in onEnable, e.g. "SQL" or "yaml". It stays empty until then,
     * and onDisable compares it case-insensitively to choose where to save.
     */
    public static String format = "";

    public static QuickLinks instance;

    public static Database SQL;
    /**
     * Captured on the main thread five ticks after enable; null before that or when storage is not
     * SQL.
     */
    public static Connection SQLConnection;

    public static Connection getSQLConnection() {
        return SQLConnection;
    }

    public static QuickLinks getInstance() {
        return instance;
    }

    @Override
    public void onEnable() {
        // Set first because every register method below fetches the plugin through getInstance.
        instance = this;

        // Config is loaded before the commands register, since each register method reads its
        // Enable, Command and Aliases keys from it.
        ConfigFile.setupAllFiles();
        ConfigFile.saveAllFiles();

        MessagesFile.setupAllFiles();
        MessagesFile.saveAllFiles();

        ReloadAllConfigFileCommand.registerQuickLinksCommand();
        DiscordCommand.registerDiscordCommand();
        YoutubeCommand.registerYoutubeCommand();
        TeamSpeakCommand.registerTeamspeakCommand();
        TwitterCommand.registerTwitterCommand();
        FacebookCommand.registerFacebookCommand();
        GooglePlusCommand.registerGooglePlusCommand();
        TumblrCommand.registerTumblrCommand();

        String storage = ConfigFile.getFile().getString("Server.InfoStorage");
        format = storage;

        if(storage.equalsIgnoreCase("SQL")) {
            SQLFile.setupAllFiles();
            SQLFile.saveAllFiles();

            log("You choose a SQL data storage !");

            if(!SQLFile.isDefined()) {
                log("Please configure your SQL connection in the new sql.yml file :)");
                disable();
            }
            else {
                SQL = new Database("jdbc:mysql://", SQLFile.getFile().getString("sql.host"), SQLFile.getFile().getString("sql.port"), SQLFile.getFile().getString("sql.databasename"), SQLFile.getFile().getString("sql.username"), SQLFile.getFile().getString("sql.password"));
                SQL.connection();
                // Calls connection() again every 5 ticks off the main thread, starting with no
                // delay, alongside the immediate call above.
                new BukkitRunnable() {
                    public void run() {
                        SQL.connection();
                    }
                }.runTaskTimerAsynchronously(this, 0, 5);

                // Runs once on the main thread after 5 ticks (about a quarter second at 20 ticks
                // per second). It then stores the connection, creates the table and loads the
                // records, with table creation before loading.
                Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                    @Override
                    public void run() {
                        SQLConnection = SQL.getConnection();
                        SQLRequests.getInstance().createTable();
                        Youtube.loadAllYoutubeFromSQL();
                    }
                }, 5L);
            }
        }
        else if(storage.equalsIgnoreCase("YAML")) {
            YoutubeFile.setupAllFiles();
            YoutubeFile.saveAllFiles();

            Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
                @Override
                public void run() {
                    Youtube.loadAllYoutubeFromYAML();
                }
            }, 5L);

            log("You choose a YAML data storage !");
        }
        else {
            // Any other value, including a misspelled SQL or YAML, disables the plugin. format
            // keeps that value, so onDisable matches neither branch and saves nothing.
            log("Please choose a right storage value : SQL or YAML !");
            disable();
        }

        // Read after the storage branch; YoutubeCommand checks links given to set against this
        // value.
        YoutubeCommand.format = ConfigFile.getFile().getString("Server.YoutubeFormat");
    }

    @Override
    public void onDisable() {
        if(format.equalsIgnoreCase("SQL")) {
            // Saving to SQL is skipped when sql.yml was never filled in, matching the enable path
            // where no Database was created.
            if(SQLFile.isDefined()) {
                Youtube.updateAllYoutubeToSQL();
                SQL.deconnection();
            }
        }
        else if(format.equalsIgnoreCase("YAML")) {
            Youtube.updateAllYoutubeToYAML();
        }
    }
    public static void log(String log) {
        System.out.println(log);
    }

    private void disable() {
        Bukkit.getPluginManager().disablePlugin(this);
        log("QuickLink is disabled");
    }

    public static String getStorageFormat() {
        return format;
    }

    /**
     * Turns '&' colour codes into section-sign codes, e.g. "&aJoin us" becomes "§aJoin us"
     * (green).
     */
    public static String fixColors(String string) {
        return ChatColor.translateAlternateColorCodes('&', string);
    }
}
