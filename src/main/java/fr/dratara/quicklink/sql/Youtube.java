/*
 * Keeps every player's link in one static list, which the constructor fills, and copies the whole
 * list to or from youtube.yml or the SQL table. The load methods only add entries, so they expect
 * an empty list. Each update method first clears its store and then rewrites it from the list.
 * Lookups go by player name and ignore case.
 */
package fr.dratara.quicklink.sql;

import fr.dratara.quicklink.QuickLinks;
import fr.dratara.quicklink.config.YoutubeFile;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;

//The youtube channel link of one player, held in memory while the server runs
public class Youtube {

    /**
     * Shared by all instances; a Youtube joins it on construction and leaves only through remove.
     */
    private static final List<Youtube> youtubes = new ArrayList<>();

    private final UUID uuid;
    private final String name;
    private String link;

    /**
     * Takes the link before the name, unlike the name-then-link order of the table and the file.
     */
    public Youtube(UUID uuid, String link, String name) {
        this.uuid = uuid;
        this.link = link;
        this.name = name;
        youtubes.add(this);
    }

    public static boolean hasYoutube(String name) {
        return getYoutube(name) != null;
    }

    public static Youtube getYoutube(String name) {
        // A linear scan; if two entries differ only in case, the first one added wins.
        for (Youtube youtube : youtubes)
            if (youtube.name.equalsIgnoreCase(name)) return youtube;
        return null;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void remove() {
        youtubes.remove(this);
    }

    public static void loadAllYoutubeFromYAML() {
        FileConfiguration file = YoutubeFile.getFile();
        // getKeys(false) gives only the top-level UUID keys, one per player section holding name
        // and link. A key that is not UUID text makes UUID.fromString throw
        // IllegalArgumentException.
        for (String uuid : file.getKeys(false))
            new Youtube(UUID.fromString(uuid), file.getString(uuid + ".link"), file.getString(uuid + ".name"));
    }

    public static void updateAllYoutubeToYAML() {
        FileConfiguration file = YoutubeFile.getFile();
        // Clearing every old key first drops players whose link was removed; otherwise their
        // sections would stay in the file.
        for (String uuid : file.getKeys(false)) file.set(uuid, null);
        for (Youtube youtube : youtubes) {
            // The UUID's text form becomes the section key, so youtube.uuid + ".name" writes uuid:
            // name: ...
            file.set(youtube.uuid + ".name", youtube.name);
            file.set(youtube.uuid + ".link", youtube.link);
        }
        YoutubeFile.saveAllFiles();
    }

    public static void loadAllYoutubeFromSQL() {
        try (Statement statement = QuickLinks.getSQLConnection().createStatement();
             ResultSet result = statement.executeQuery("SELECT uuid, name, link FROM " + SQLRequests.TABLE)) {
            // Row text that is not a valid UUID throws IllegalArgumentException, which the
            // SQLException catch does not take.
            while (result.next())
                new Youtube(UUID.fromString(result.getString("uuid")), result.getString("link"), result.getString("name"));
        } catch (SQLException e) {
            QuickLinks.log("Could not load the youtube links : " + e.getMessage());
        }
    }

    public static void updateAllYoutubeToSQL() {
        Connection connection = QuickLinks.getSQLConnection();
        try (Statement statement = connection.createStatement();
             PreparedStatement insert = connection.prepareStatement("INSERT INTO " + SQLRequests.TABLE + " (uuid, name, link) VALUES (?, ?, ?)")) {
            // Deleting every row and then inserting the list replaces the table's contents with
            // the in-memory links.
            statement.executeUpdate("DELETE FROM " + SQLRequests.TABLE);
            for (Youtube youtube : youtubes) {
                // One prepared statement is reused; each executeUpdate inserts one row with the
                // three parameters just set.
                insert.setString(1, youtube.uuid.toString());
                insert.setString(2, youtube.name);
                insert.setString(3, youtube.link);
                insert.executeUpdate();
            }
        } catch (SQLException e) {
            QuickLinks.log("Could not save the youtube links : " + e.getMessage());
        }
    }
}
