// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.file.FileConfiguration;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {

    private final File configFile = new File("plugins/" + getClass().getSimpleName(), "config.yml");
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private FileConfiguration config;

    public abstract void onEnable();

    public void saveDefaultConfig() {
        if (configFile.exists()) {
            return;
        }
        try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
            Files.createDirectories(configFile.getParentFile().toPath());
            Files.copy(defaults, configFile.toPath());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public void reloadConfig() {
        config = YamlConfiguration.loadConfiguration(configFile);
    }

    public FileConfiguration getConfig() {
        // Null before reloadConfig runs, while Bukkit loads the file on the first call.
        return config;
    }

    public void saveConfig() {
        try {
            config.save(configFile);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public PluginCommand getCommand(String name) {
        // Creates a command for any name, while Bukkit returns null for commands missing from
        // plugin.yml.
        return commands.computeIfAbsent(name, key -> new PluginCommand());
    }

}
