package fr.dratara.quicklink;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

//The plug-in runs in the stand-in server, as the README's start command runs it
class QuickLinksTest {

    private static final String STEVE = "https://youtube.com/@steve";
    /**
     * The server prints this text when no command takes the line; the plugin's own unknown-command
     * reply differs, as the reload test shows.
     */
    private static final String UNKNOWN = "Unknown command. Type \"/help\" for help.";

    /**
     * JUnit gives each test a new empty folder, which becomes the server's working directory, so
     * no files carry over between tests.
     */
    @TempDir
    Path dir;
    private BufferedReader out;
    private Writer in;
    private final StringBuilder log = new StringBuilder();

    private void start() throws Exception {
        // Uses the same java binary and class path as the test, so the plugin and the server
        // classes are found. Error output is merged into standard output, so one reader sees every
        // line.
        Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-Dfile.encoding=UTF-8", "-cp", System.getProperty("java.class.path"), "org.bukkit.craftbukkit.Main")
                .directory(dir.toFile()).redirectErrorStream(true).start();
        out = new BufferedReader(new InputStreamReader(server.getInputStream(), UTF_8));
        in = server.outputWriter(UTF_8);
    }

    //The message that a console line gets back
    private String send(String line) throws Exception {
        // The newline ends the console line, and flush is needed or the buffered writer may hold
        // it back from the server.
        in.write(line + "\n");
        in.flush();
        // Lines without a leading "[", such as plugin log lines, go into log for later assertions
        // and for the error text. End of output means the server exited before replying.
        for (String reply; (reply = out.readLine()) != null; log.append(reply).append('\n'))
            if (reply.startsWith("[")) return reply;
        throw new IllegalStateException("The server stopped: " + log);
    }

    //End of input: the server disables the plug-in and stops
    private void stop() throws Exception {
        // Reading the output to its end blocks until the server exits, so whatever it saves on
        // disable is on disk before the next step.
        in.close();
        out.lines().forEach(line -> log.append(line).append('\n'));
    }

    private File file(String name) {
        return dir.resolve("plugins/QuickLinks/" + name).toFile();
    }

    //A change to a file of the plug-in, written by a first start
    private void set(String fileName, String path, Object value) throws Exception {
        File file = file(fileName);
        // Without this run, a file holding only the one key would stop the plugin from copying its
        // full default.
        if (!file.exists()) {
            start();
            stop();
        }
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file);
        config.set(path, value);
        config.save(file);
    }

    @Test
    void firstStartWritesTheFilesAndEveryCommandAnswersItsLinkAsConfiguredAtStart() throws Exception {
        start();
        // Console lines are read only after the plugin is enabled, so this first reply also waits
        // for startup; a console sender gets the player-only refusal.
        assertEquals("[console] It's a player command ;)", send("console discord"));
        YamlConfiguration config = YamlConfiguration.loadConfiguration(file("config.yml"));
        assertTrue(file("messages.yml").exists());
        for (String section : new String[] {"Discord", "Youtube", "TeamSpeak", "Twitter", "Facebook", "Google+", "Tumblr"}) {
            // The expected text is the configured link with & codes turned into §; for example, &9
            // becomes §9.
            String link = "[Steve] " + config.getString("Server." + section + ".Link").replace('&', '§');
            assertEquals(link, send("Steve /" + config.getString("Server." + section + ".Command")));
            // Aliases are sent without a slash; Main strips a leading slash in any case.
            assertEquals(link, send("Steve " + config.getStringList("Server." + section + ".Aliases").get(0)));
        }
        stop();
        set("config.yml", "Server.Discord.Command", "dc");
        set("config.yml", "Server.Discord.Link", "&9discord.gg/new");
        start();
        // After the restart the old label is gone and only the new one answers, with the new link.
        assertEquals("[Steve] " + UNKNOWN, send("Steve discord"));
        assertEquals("[Steve] §9discord.gg/new", send("Steve dc"));
        stop();
    }

    @Test
    void reloadRegistersTheEnabledCommandsAndUnregistersTheDisabledOnes() throws Exception {
        set("config.yml", "Server.Google+.Enable", false);
        start();
        assertEquals("[Steve] " + UNKNOWN, send("Steve googleplus"));
        // Steve is not an operator yet, so reload answers with the plugin's own unknown-command
        // text, not the server's.
        assertEquals("[Steve] §fUnknown command. Type \"help\" for help.", send("Steve quicklinks reload"));
        assertEquals("[console] §cIt's a player command ;)", send("console quicklinks reload"));
        // The "[console] Made Steve a server operator" reply is read and dropped.
        send("op Steve");
        // From an operator, an unknown subcommand gets the usage line; ql reaches the same command
        // as quicklinks.
        assertEquals("[Steve] §e/quicklinks reload", send("Steve ql foo"));
        set("config.yml", "Server.Google+.Enable", true);
        set("config.yml", "Server.Discord.Enable", false);
        // The edits above were made while the server ran, so they take effect only at this reload:
        // Google+ comes back and Discord goes.
        assertEquals("[Steve] §eQuickLinks reloaded with §asuccess §e;D", send("Steve ql reload"));
        assertTrue(send("Steve gplus").contains("Google+"));
        assertEquals("[Steve] " + UNKNOWN, send("Steve dis"));
        stop();
    }

    //Steve and Bob set their links; after a restart Steve deletes Bob's; then another restart
    private void setLinksAndRestart() throws Exception {
        start();
        send("op Steve");
        send("op Bob");
        assertEquals("[Steve] §eYour youtube channel is now §a" + STEVE, send("Steve youtube set " + STEVE));
        send("Bob youtube set https://youtube.com/@bob");
        stop();
        start();
        // Operators are kept only in the server's memory, so they must be set again after each
        // restart.
        send("op Steve");
        // Alex, who is not an operator, can still read a link; yt reaches the youtube command.
        assertEquals("[Alex] §eThe youtube channel of §aBob§e: §ahttps://youtube.com/@bob", send("Alex yt Bob"));
        assertEquals("[Steve] §eThe youtube link of §aBob §eis deleted", send("Steve youtube delete Bob"));
        stop();
        start();
        // The third run shows that the deletion was saved, not only applied in memory.
        assertEquals("[Alex] §eThe youtube channel of §aSteve§e: §a" + STEVE, send("Alex yt Steve"));
        assertEquals("[Alex] §cBob has no youtube channel", send("Alex yt Bob"));
        stop();
    }

    @Test
    void yamlStorageKeepsTheLinksAcrossARestart() throws Exception {
        setLinksAndRestart();
        // The file holds Steve's link and nothing for Bob, because the YAML update clears old keys
        // before it writes.
        String file = Files.readString(file("youtube.yml").toPath());
        assertTrue(file.contains(STEVE));
        assertFalse(file.contains("Bob"));
    }

    @Test
    void youtubeRefusesWrongFormatsUsagesAndPermissions() throws Exception {
        start();
        send("op Steve");
        // With the default YoutubeFormat, a link without youtube.com is refused.
        assertEquals("[Steve] §cYour link must contain §eyoutube.com", send("Steve youtube set https://vimeo.com/steve"));
        assertEquals("[Steve] §e/youtube set <my_channel>", send("Steve youtube set"));
        assertEquals("[Steve] §cYou have no youtube link to delete", send("Steve youtube delete"));
        assertEquals("[Steve] §cBob has no youtube link to delete", send("Steve youtube delete Bob"));
        // Alex lacks the operator-only permission, so both setting a link and deleting another's
        // are refused.
        assertEquals("[Alex] §cYou are not a youtuber", send("Alex youtube set https://youtube.com/@alex"));
        assertEquals("[Alex] §cYou can not delete the youtube link of another player", send("Alex youtube delete Steve"));
        stop();
        set("config.yml", "Server.YoutubeFormat", "");
        start();
        send("op Steve");
        // With YoutubeFormat changed, a vimeo link like the one refused above is now accepted.
        assertEquals("[Steve] §eYour youtube channel is now §avimeo.com/steve", send("Steve youtube set vimeo.com/steve"));
        assertEquals("[Steve] §eYour youtube link is deleted", send("Steve youtube delete"));
        stop();
    }

    @Test
    void sqlStorageKeepsTheLinksInTheDatabase() throws Exception {
        // Dropping the table first keeps rows from an earlier run from counting.
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "")) {
            connection.createStatement().executeUpdate("DROP TABLE IF EXISTS quicklinks_youtube");
            set("config.yml", "Server.InfoStorage", "SQL");
            set("sql.yml", "sql.host", "127.0.0.1");
            set("sql.yml", "sql.databasename", "test");
            set("sql.yml", "sql.username", "root");
            // The settings above fill what SQLFile.isDefined requires; port and password keep the
            // values of the default sql.yml.
            setLinksAndRestart();
            ResultSet links = connection.createStatement().executeQuery("SELECT name, link FROM quicklinks_youtube");
            assertTrue(links.next());
            // Exactly one row remains, Steve's, because the second run deleted Bob's.
            assertEquals("Steve " + STEVE, links.getString(1) + " " + links.getString(2));
            assertFalse(links.next());
        }
    }

    @Test
    void aStorageThatIsNotFilledInOrKnownDisablesThePlugin() throws Exception {
        // SQL without filled-in settings and an unknown storage name both leave the plugin
        // disabled, so its commands get the server's disabled-plugin error.
        for (String storage : new String[] {"SQL", "JSON"}) {
            set("config.yml", "Server.InfoStorage", storage);
            start();
            assertEquals("[Steve] Cannot execute command 'discord' in plugin QuickLinks - plugin is disabled.", send("Steve discord"));
            // The reason appears only in the log, which send and stop collect from the lines that
            // do not start with "[".
            assertTrue(log.toString().contains(storage.equals("SQL") ? "Please configure your SQL connection" : "Please choose a right storage value"));
            stop();
        }
        // The failed SQL start still copies sql.yml out, so the owner has a file to fill in.
        assertTrue(file("sql.yml").exists());
    }
}
