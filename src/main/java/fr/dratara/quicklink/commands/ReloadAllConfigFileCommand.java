/*
 * Provides the always-registered quicklinks command (alias ql), whose reload subcommand re-runs
 * setup and save on the config, messages, SQL and YouTube files. It then reconciles the link
 * commands with the new Enable flags. The storage format and the YouTube link format are not
 * re-read here and keep the values set in onEnable.
 */
package fr.dratara.quicklink.commands;

import fr.dratara.quicklink.QuickLinks;
import fr.dratara.quicklink.config.ConfigFile;
import fr.dratara.quicklink.config.MessagesFile;
import fr.dratara.quicklink.config.SQLFile;
import fr.dratara.quicklink.config.YoutubeFile;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;

public class ReloadAllConfigFileCommand implements CommandExecutor {

    /**
     * Registered unconditionally, unlike the link commands, so reload stays available even when
     * every link command is disabled.
     */
    public static void registerQuickLinksCommand() {
        String name = "quicklinks";
        List<String> aliases = Arrays.asList("ql");

        PluginCommand command = CommandUtils.getCommand(name, QuickLinks.getInstance());

        command.setAliases(aliases);

        CommandUtils.getCommandMap().register(QuickLinks.getInstance().getDescription().getName(), command);

        command.setExecutor(new ReloadAllConfigFileCommand());
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            // Players lacking quicklink.reload get a reply styled like the server's
            // unknown-command text instead of a permission error.
            if (sender.hasPermission("quicklink.reload")) {
                // Only a single argument equal to "reload" in any letter case is accepted;
                // anything else prints the usage line.
                if (args.length == 1) {
                    if (args[0].equalsIgnoreCase("reload")) {
                        ConfigFile.setupAllFiles();
                        ConfigFile.saveAllFiles();

                        MessagesFile.setupAllFiles();
                        MessagesFile.saveAllFiles();

                        // The SQL and YouTube files are set up whatever storage was chosen at
                        // enable time.
                        SQLFile.setupAllFiles();
                        SQLFile.saveAllFiles();

                        YoutubeFile.setupAllFiles();
                        YoutubeFile.saveAllFiles();

                        // Runs after the files reload so it sees the new Enable and Command
                        // values.
                        checkForEnabledCommands();
                        sender.sendMessage("§eQuickLinks reloaded with §asuccess §e;D");
                    }
                    else
                        sender.sendMessage("§e/quicklinks reload");
                }
                else sender.sendMessage("§e/quicklinks reload");
            }
            else sender.sendMessage("§fUnknown command. Type \"help\" for help.");
        }
        else sender.sendMessage(MessagesFile.getCommandSenderNotAPlayerMessage());
        return false;
    }

    //Method to unregister or register a command if the config has changed
    public static void checkForEnabledCommands() {
        // Names currently in the command map, read once before the loop.
        Set<String> registeredCmd = CommandUtils.getAllCommands().keySet();
        // A disabled entry whose command name is present gets unregistered, and an enabled entry
        // whose name is absent gets registered; entries already in the wanted state are left
        // alone. If only the Command name changed, the new name is absent and gets registered,
        // while nothing here removes the old one.
        for (String cmd : ConfigFile.getAllCommands()) {
            if (!ConfigFile.getFile().getBoolean("Server." + cmd + ".Enable") && registeredCmd.contains(ConfigFile.getFile().getString("Server." + cmd + ".Command")))
                CommandUtils.unRegisterBukkitCommand(QuickLinks.getInstance().getCommand(ConfigFile.getFile().getString("Server." + cmd + ".Command")));


            else if (ConfigFile.getFile().getBoolean("Server." + cmd + ".Enable") && !registeredCmd.contains(ConfigFile.getFile().getString("Server." + cmd + ".Command"))) {
                // Matched on the lowercased entry name, so "Google+" becomes "google+" and
                // "TeamSpeak" becomes "teamspeak". Names with no matching case are skipped.
                switch (cmd.toLowerCase()) {
                    case ("youtube"):
                        YoutubeCommand.registerYoutubeCommand();
                        break;
                    case ("facebook"):
                        FacebookCommand.registerFacebookCommand();
                        break;
                    case ("twitter"):
                        TwitterCommand.registerTwitterCommand();
                        break;
                    case ("discord"):
                        DiscordCommand.registerDiscordCommand();
                        break;
                    case ("tumblr"):
                        TumblrCommand.registerTumblrCommand();
                        break;
                    case ("google+"):
                        GooglePlusCommand.registerGooglePlusCommand();
                        break;
                    case ("teamspeak"):
                        TeamSpeakCommand.registerTeamspeakCommand();
                        break;
                }
            }
        }
    }
}
