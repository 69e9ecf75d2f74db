/*
 * Handles the YouTube command. With no arguments it shows the server's configured link; "set" and
 * "delete" manage a player's own channel link, stored as a Youtube record looked up by player
 * name; any other first argument looks up that player's stored link. Registration follows the
 * other link commands but also remembers the chosen command name for usage hints. Links given to
 * set must contain the format string, which QuickLinks assigns after registration, and an empty
 * format accepts any link.
 */
package fr.dratara.quicklink.commands;

import fr.dratara.quicklink.QuickLinks;
import fr.dratara.quicklink.config.ConfigFile;
import fr.dratara.quicklink.config.MessagesFile;
import fr.dratara.quicklink.sql.Youtube;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;

public class YoutubeCommand implements CommandExecutor {

    /**
     * Command name from Server.Youtube.Command, used in usage hints. It is set only when the
     * command is enabled.
     */
    public static String customcmd;

    /**
     * Substring a new link must contain; empty means no check.
     */
    public static String format = "";
    public static void registerYoutubeCommand() {
        String cmd = "Server.Youtube";

        if (ConfigFile.getFile().getBoolean(cmd + ".Enable")) {

            String name = ConfigFile.getFile().getString(cmd + ".Command");
            List<String> aliases = ConfigFile.getFile().getStringList(cmd + ".Aliases");

            PluginCommand command = CommandUtils.getCommand(name, QuickLinks.getInstance());

            command.setAliases(aliases);

            CommandUtils.getCommandMap().register(QuickLinks.getInstance().getDescription().getName(), command);

            command.setExecutor(new YoutubeCommand());

            customcmd = name;
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player) sender;
            // A bare command shows the server's own channel link from config.
            if(args.length == 0) {
                String message = QuickLinks.fixColors(ConfigFile.getFile().getString("Server.Youtube.Link"));
                p.sendMessage(message);
            }
            else if(args[0].equalsIgnoreCase("set")) {
                // Setting needs quicklink.ytset and exactly two arguments, "set" and the link.
                if(p.hasPermission("quicklink.ytset")) {
                    if(args.length == 2) {
                        if((args[1].contains(format) && !format.equalsIgnoreCase("")) || (format.equalsIgnoreCase(""))) {
                            // An existing record for this name is updated in place; otherwise a
                            // new one is built from the UUID, link and name.
                            if(Youtube.hasYoutube(p.getName())) Youtube.getYoutube(p.getName()).setLink(args[1]);
                            else new Youtube(p.getUniqueId(), args[1], p.getName());
                            p.sendMessage(MessagesFile.getYoutubeSetLinkMessage().replaceAll("%link%", args[1]));
                        }
                        else p.sendMessage(MessagesFile.getYoutubeWrongFormatMessage().replaceAll("%format%", format));

                    }
                    else p.sendMessage("§e/" + customcmd + " set <my_channel>");
                }
                else p.sendMessage(MessagesFile.getNotAYoutuberMessage());

            }
            else if(args[0].equalsIgnoreCase("delete")) {
                // With no target, the player deletes their own link, which needs quicklink.ytset.
                if(args.length == 1) {
                    if(p.hasPermission("quicklink.ytset")) {
                        if(Youtube.hasYoutube(p.getName())) {
                            Youtube.getYoutube(p.getName()).remove();
                            p.sendMessage(MessagesFile.getYoutubeDeleteLinkMessage());
                        }
                        else p.sendMessage(MessagesFile.getYoutubeLinkAlreadyDeletedMessage());
                    }
                    else p.sendMessage("§eYou are not a youtube member");
                }
                else {
                    // With a target, deleting another player's link needs quicklink.bypass and
                    // exactly two arguments, e.g. "delete Steve".
                    if(p.hasPermission("quicklink.bypass")) {
                        if(args.length == 2) {
                            if(Youtube.hasYoutube(args[1])) {
                                Youtube.getYoutube(args[1]).remove();
                                p.sendMessage(MessagesFile.getYoutubeDeleteLinkBypassMessage().replaceAll("%player%", args[1]));
                            }
                            else p.sendMessage(MessagesFile.getYoutubeLinkAlreadyDeletedBypassMessage().replaceAll("%player%", args[1]));
                        }
                        else p.sendMessage("§e/" + customcmd + " delete <player_name>");
                    }
                    else p.sendMessage(MessagesFile.getNoPermissionToDeleteOtherLinksMessage());
                }
            }
            else {
                if(!args[0].equalsIgnoreCase("set") && !args[0].equalsIgnoreCase("delete")){
                    // Any other first argument is treated as a player name, and extra arguments
                    // are ignored.
                    if(Youtube.hasYoutube(args[0])) {
                        String youtube = Youtube.getYoutube(args[0]).getLink();
                        p.sendMessage(MessagesFile.getAskForChannelLinkedMessage().replaceAll("%player%", args[0]).replaceAll("%link%", youtube));
                    }
                    else p.sendMessage(MessagesFile.getYoutubeChannelMessage().replaceAll("%player%", args[0]));
                }
                else {
                    p.sendMessage("§e/" + customcmd + " <player_name>");
                }
            }
        }
        else {
            sender.sendMessage(MessagesFile.getCommandSenderNotAPlayerMessage());
        }
        return false;
    }
}
