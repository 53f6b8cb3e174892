/*
 * Reads MySQL connection settings from plugins/LobbySystem/config.yml and opens one JDBC
 * connection when constructed. The constructor first writes default settings into that file, then
 * reads them back into the fields, then connects using those fields, so the steps must stay in
 * that order. Callers fetch or test the shared connection, run update statements through query,
 * and release statements or the connection with the close helpers.
 */
package net.talveto.lobbysystem.util;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class SQL {

    private String hostname;
    private String username;
    private String password;
    private String database;
    private int port;
    private Connection connection;

    public SQL() {
        setupConfig();

        setConfig();

        // Null when connecting fails; query and isConnected both handle that case.
        connection = open();
    }

    private void setConfig() {
        File config = new File("plugins/LobbySystem/", "config.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(config);
        String sql = "sql.";

        hostname = cfg.getString(sql + "hostname");
        port = cfg.getInt(sql + "port");
        username = cfg.getString(sql + "username");
        password = cfg.getString(sql + "password");
        database = cfg.getString(sql + "database");
    }

    private void setupConfig() {
        File file = new File("plugins/LobbySystem/", "config.yml");
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
        String sql = "sql.";

        cfg.addDefault(sql+"hostname", "127.0.0.1");
        cfg.addDefault(sql+"port", 3306);
        cfg.addDefault(sql+"username", "root");
        cfg.addDefault(sql+"password", "12345678");
        cfg.addDefault(sql+"database", "database");

        // Only keys missing from the file are filled in, so values the user already set are kept.
        cfg.options().copyDefaults(true);
        cfg.options().header("MySQL Connection / Other things will be saved in MySQL");
        cfg.options().copyHeader(true);

        try {
            cfg.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private Connection open() {
        try {
            return DriverManager.getConnection("jdbc:mysql://" + this.hostname + ":" + this.port + "/" + this.database + "?autoReconnect=true", this.username, this.password);
        } catch (SQLException ex) {
            // The error is dropped without being printed.
            return null;
        }
    }

    public Connection getConnection() {
        return this.connection;
    }

    public boolean isConnected() {
        if (this.connection != null) {
            try {
                // Waits at most one second for the server to answer.
                return this.connection.isValid(1);
            } catch (SQLException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Either argument may be null; that one is skipped.
     */
    public void closeResources(ResultSet rs, PreparedStatement st) {
        try {
            if(rs != null)
                rs.close();
            if(st != null)
                st.close();
        }catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void closeConnection() {
        try {
            if (connection != null)
                connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Runs even if close throws, so later isConnected and query calls see no connection.
            connection = null;
        }
    }

    public void query(String mysqlCommand) {
        PreparedStatement st = null;
        try {
            if (connection == null)
                throw new SQLException("Not connected to MySQL");
            st = connection.prepareStatement(mysqlCommand);
            // executeUpdate gives no result set, so only statements that return rows cannot be
            // used here.
            st.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // Closes the statement whether execution succeeded or failed.
            closeResources(null, st);
        }
    }

}
