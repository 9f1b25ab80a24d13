/*
 * Handles the plugin's command, which has two subcommands. The reload subcommand calls
 * reloadPluginConfig. The handitem subcommand writes an enabled flag and a cooldown under
 * "items.<key>" for the item in the player's main hand, saves the config, then reloads it. Each
 * subcommand checks its own permission first. Every reply text is read from the config under
 * "messages." and rendered with MiniMessage. Tab completion offers only the subcommands the sender
 * is permitted to use.
 */
package me.mellaza.blucooldown.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.mellaza.blucooldown.BluCooldown;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class BluCooldownCommand implements CommandExecutor, TabCompleter {

    private static final String RELOAD_PERMISSION = "blucooldown.reload";
    private static final String HAND_ITEM_PERMISSION = "blucooldown.handitem";

    private final BluCooldown plugin;
    private final MiniMessage miniMessage = MiniMessage.miniMessage();

    public BluCooldownCommand(BluCooldown plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // An empty argument list and an unknown subcommand both get the usage line. Returning true
        // keeps Bukkit from also printing the command's registered usage.
        if (args.length == 0) {
            sender.sendMessage(miniMessage.deserialize(
                    "<gray>Usage: <white>/" + label + " reload <gray>| <white>/" + label + " handitem <seconds>"
            ));
            return true;
        }

        if (args[0].equalsIgnoreCase("reload")) {
            return handleReload(sender);
        }

        if (args[0].equalsIgnoreCase("handitem")) {
            return handleHandItem(sender, args);
        }

        sender.sendMessage(miniMessage.deserialize(
                "<gray>Usage: <white>/" + label + " reload <gray>| <white>/" + label + " handitem <seconds>"
        ));
        return true;
    }

    private boolean handleReload(CommandSender sender) {
        if (!sender.hasPermission(RELOAD_PERMISSION)) {
            sendMessage(sender, "messages.no-permission");
            return true;
        }

        plugin.reloadPluginConfig();
        sendMessage(sender, "messages.reload-success");
        return true;
    }

    private boolean handleHandItem(CommandSender sender, String[] args) {
        if (!sender.hasPermission(HAND_ITEM_PERMISSION)) {
            sendMessage(sender, "messages.no-permission");
            return true;
        }
        // The permission is checked before the player check, so a console without the permission
        // gets no-permission rather than player-only.
        if (!(sender instanceof Player player)) {
            sendMessage(sender, "messages.player-only");
            return true;
        }
        // A missing, non-numeric, zero or negative value all give the same invalid-cooldown
        // message. A number beyond int range makes parseInt throw and lands in the same place.
        if (args.length < 2) {
            sendMessage(sender, "messages.invalid-cooldown");
            return true;
        }

        int cooldown;
        try {
            cooldown = Integer.parseInt(args[1]);
        } catch (NumberFormatException exception) {
            sendMessage(sender, "messages.invalid-cooldown");
            return true;
        }
        if (cooldown <= 0) {
            sendMessage(sender, "messages.invalid-cooldown");
            return true;
        }

        ItemStack item = player.getInventory().getItemInMainHand();
        Material material = item.getType();
        // An empty main hand reports its type as AIR.
        if (material == Material.AIR) {
            sendMessage(sender, "messages.no-item-in-hand");
            return true;
        }

        // The key names the config section, so a diamond sword is stored under
        // "items.DIAMOND_SWORD.enabled" and "items.DIAMOND_SWORD.cooldown".
        String key = resolveItemKey(player, item, material);
        String path = "items." + key;

        plugin.getConfig().set(path + ".enabled", true);
        plugin.getConfig().set(path + ".cooldown", cooldown);

        // The values are written to disk before reloadPluginConfig runs, so a reload that re-reads
        // the file still sees them.
        plugin.saveConfig();
        plugin.reloadPluginConfig();
        sendMessage(sender, "messages.cooldown-updated", key, cooldown);
        return true;
    }

    /**
     * A trident with Riptide gets its own key, TRIDENT_RIPTIDE, so it can hold a cooldown separate
     * from a plain trident. Every other item uses its material enum name.
     */
    private String resolveItemKey(Player player, ItemStack item, Material material) {
        if (material == Material.TRIDENT && item.containsEnchantment(Enchantment.RIPTIDE)) {
            return "TRIDENT_RIPTIDE";
        }
        return material.name();
    }

    private void sendMessage(CommandSender sender, String path) {
        // Passing a null material makes the full overload skip placeholder substitution.
        sendMessage(sender, path, null, 0);
    }

    private void sendMessage(CommandSender sender, String path, @Nullable String material, int cooldown) {
        // A missing or blank message path sends nothing, so a reply can be silenced by blanking it
        // in the config.
        String message = plugin.getConfig().getString(path, "");
        if (message.isBlank()) {
            return;
        }
        // For key DIAMOND_SWORD and cooldown 30, the text "%material% set to %cooldown%s" becomes
        // "DIAMOND_SWORD set to 30s".
        if (material != null) {
            message = message
                    .replace("%material%", material)
                    .replace("%cooldown%", String.valueOf(cooldown));
        }

        sender.sendMessage(miniMessage.deserialize(message));
    }

    @Override
    public @Nullable List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Only the first argument is completed; no suggestions are given for the seconds value.
        if (args.length != 1) {
            return Collections.emptyList();
        }

        List<String> completions = new ArrayList<>();
        if (sender.hasPermission(RELOAD_PERMISSION)) {
            completions.add("reload");
        }
        if (sender.hasPermission(HAND_ITEM_PERMISSION)) {
            completions.add("handitem");
        }

        // Matching is by lowercase prefix, so typing "RE" still suggests reload.
        String input = args[0].toLowerCase();
        completions.removeIf(completion -> !completion.startsWith(input));
        return completions;
    }

}
