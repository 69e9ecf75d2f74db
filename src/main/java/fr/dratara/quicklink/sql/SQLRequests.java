/*
 * Creates the quicklinks_youtube table, keyed by the player's UUID text, with name and link, on
 * the connection QuickLinks gives. Because of IF NOT EXISTS, a second run keeps the existing rows.
 */
package fr.dratara.quicklink.sql;

import fr.dratara.quicklink.QuickLinks;

import java.sql.SQLException;
import java.sql.Statement;

public class SQLRequests {

    public static final String TABLE = "quicklinks_youtube";

    /**
     * An eager singleton; the class holds no state of its own.
     */
    private static final SQLRequests instance = new SQLRequests();

    public static SQLRequests getInstance() {
        return instance;
    }

    public void createTable() {
        try (Statement statement = QuickLinks.getSQLConnection().createStatement()) {
            statement.executeUpdate("CREATE TABLE IF NOT EXISTS " + TABLE + " (uuid VARCHAR(36) NOT NULL PRIMARY KEY, name VARCHAR(16) NOT NULL, link VARCHAR(255) NOT NULL)");
        } catch (SQLException e) {
            QuickLinks.log("Could not create the table " + TABLE + " : " + e.getMessage());
        }
    }
}
