/*
 * Enables the plugin by loading config.yml, first copying the bundled defaults if it is absent,
 * and then wiring up the blucooldown command.
 */
package me.mellaza.blucooldown;

import me.mellaza.blucooldown.command.BluCooldownCommand;

import org.bukkit.plugin.java.JavaPlugin;

public class BluCooldown extends JavaPlugin {

    @Override
    public void onEnable() {
        reloadPluginConfig();

        // One instance is both executor and tab completer.
        BluCooldownCommand command = new BluCooldownCommand(this);
        getCommand("blucooldown").setExecutor(command);
        getCommand("blucooldown").setTabCompleter(command);
    }

    public void reloadPluginConfig() {
        // Writes the defaults only when config.yml is missing, so edits survive a reload.
        saveDefaultConfig();
        // Must come after saveDefaultConfig, since it reads the file that call may create.
        reloadConfig();
    }

}
