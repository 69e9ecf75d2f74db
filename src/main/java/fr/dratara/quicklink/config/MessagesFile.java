/*
 * Reads the texts sent to players from messages.yml, each stored under Messages.<key>, and passes
 * them through QuickLinks.fixColors before returning them. One shared YamlFile holds the file, and
 * setupAllFiles must run first. Each getter reads the loaded configuration anew, so the values of
 * a later setup show at once.
 */
package fr.dratara.quicklink.config;

import fr.dratara.quicklink.QuickLinks;

public class MessagesFile {

    private static final YamlFile file = new YamlFile("messages.yml");

    public static void setupAllFiles() {
        file.setup();
    }

    public static void saveAllFiles() {
        file.save();
    }

    private static String getMessage(String key) {
        // A missing key makes getString give null, and that null goes to fixColors as it is.
        return QuickLinks.fixColors(file.getConfig().getString("Messages." + key));
    }

    public static String getCommandSenderNotAPlayerMessage() {
        return getMessage("CommandSenderNotAPlayer");
    }

    public static String getYoutubeSetLinkMessage() {
        return getMessage("YoutubeSetLink");
    }

    public static String getYoutubeWrongFormatMessage() {
        return getMessage("YoutubeWrongFormat");
    }

    public static String getNotAYoutuberMessage() {
        return getMessage("NotAYoutuber");
    }

    public static String getYoutubeDeleteLinkMessage() {
        return getMessage("YoutubeDeleteLink");
    }

    public static String getYoutubeLinkAlreadyDeletedMessage() {
        return getMessage("YoutubeLinkAlreadyDeleted");
    }

    public static String getYoutubeDeleteLinkBypassMessage() {
        return getMessage("YoutubeDeleteLinkBypass");
    }

    public static String getYoutubeLinkAlreadyDeletedBypassMessage() {
        return getMessage("YoutubeLinkAlreadyDeletedBypass");
    }

    public static String getNoPermissionToDeleteOtherLinksMessage() {
        return getMessage("NoPermissionToDeleteOtherLinks");
    }

    public static String getAskForChannelLinkedMessage() {
        return getMessage("AskForChannelLinked");
    }

    public static String getYoutubeChannelMessage() {
        return getMessage("YoutubeChannel");
    }
}
