package fr.dratara.quicklink.sql;

import fr.dratara.quicklink.QuickLinks;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Database {

    private final String url;
    private final String user;
    private final String password;
    private Connection connection;

    public Database(String urlBase, String host, String port, String database, String user, String password) {
        this.url = urlBase + host + ":" + port + "/" + database;
        this.user = user;
        this.password = password;
    }

    //Opens the connection unless it is already open
    public void connection() {
        try {
            // The isClosed check lets a later call reopen a connection that was closed, for
            // example by deconnection.
            if (connection == null || connection.isClosed())
                connection = DriverManager.getConnection(url, user, password);
        } catch (SQLException e) {
            QuickLinks.log("Could not connect to " + url + " : " + e.getMessage());
        }
    }

    public void deconnection() {
        try {
            if (connection != null) connection.close();
        } catch (SQLException e) {
            QuickLinks.log("Could not close the connection : " + e.getMessage());
        }
    }

    public Connection getConnection() {
        return connection;
    }
}
