// Stand-in for the Bukkit API's JavaPlugin: a plugin's name, data folder and config.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private File folder;
    private String name;
    private boolean enabled;
    private FileConfiguration config;

    /** Called by the server: sets the plugin's host, data folder and name, then enables it. */
    public void enable(Server server, File folder, String name) {
        this.server = server;
        this.folder = folder;
        this.name = name;
        enabled = true;
        onEnable();
    }

    public void onEnable() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    public Server getServer() {
        return server;
    }

    public Command getCommand(String name) {
        return server.getPluginCommand(name);
    }

    /** Reads config.yml from the data folder on first use. */
    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        config = new FileConfiguration(new File(folder, "config.yml"));
    }

    /** Writes the config in memory to config.yml in the data folder. */
    public void saveConfig() {
        getConfig().save(new File(folder, "config.yml"));
    }

    /** Copies the jar's config.yml into the data folder when no file is there. */
    public void saveDefaultConfig() {
        File file = new File(folder, "config.yml");
        if (!file.exists()) {
            folder.mkdirs();
            try {
                Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
