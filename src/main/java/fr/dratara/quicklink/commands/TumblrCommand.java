/*
 * Sends players the Tumblr link from Server.Tumblr.Link through a command whose name, aliases and
 * Enable flag come from the Server.Tumblr section.
 */
package fr.dratara.quicklink.commands;

import fr.dratara.quicklink.QuickLinks;
import fr.dratara.quicklink.config.ConfigFile;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;

public class TumblrCommand implements CommandExecutor {

    public static void registerTumblrCommand() {
        String cmd = "Server.Tumblr";

        if (ConfigFile.getFile().getBoolean(cmd + ".Enable")) {

            String name = ConfigFile.getFile().getString(cmd + ".Command");
            List<String> aliases = ConfigFile.getFile().getStringList(cmd + ".Aliases");

            // The command is built from the configured name, then given its aliases, then placed
            // in the command map under the plugin's description name.
            PluginCommand command = CommandUtils.getCommand(name, QuickLinks.getInstance());

            command.setAliases(aliases);

            CommandUtils.getCommandMap().register(QuickLinks.getInstance().getDescription().getName(), command);

            // The executor is set last, after the command is already in the map.
            command.setExecutor(new TumblrCommand());
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only players are answered with the link, which is read from config on every call; other
        // senders get a fixed reply and false is always returned.
        if(sender instanceof Player) {
            String message = QuickLinks.fixColors(ConfigFile.getFile().getString("Server.Tumblr.Link"));
            sender.sendMessage(message);
        }
        else {
            sender.sendMessage("It's a player command ;)");
        }
        return false;
    }
}
