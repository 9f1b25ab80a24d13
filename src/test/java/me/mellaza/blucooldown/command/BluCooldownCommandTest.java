/*
 * Drives the blucooldown command end to end: each test enables a fresh plugin over a deleted
 * config.yml, sends arguments through the registered PluginCommand, and checks either the replies
 * recorded on the sender, as MiniMessage text with colour tags, or the YAML written to disk.
 */
package me.mellaza.blucooldown.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.mellaza.blucooldown.BluCooldown;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class BluCooldownCommandTest {

    private static final Path CONFIG = Path.of("plugins/BluCooldown/config.yml");

    private PluginCommand command;

    @Before
    public void start() throws Exception {
        // Deleting first makes saveDefaultConfig copy the defaults again, so items stored by one
        // test never reach the next.
        Files.deleteIfExists(CONFIG);
        BluCooldown plugin = new BluCooldown();
        plugin.onEnable();
        command = plugin.getCommand("blucooldown");
    }

    private String run(CommandSender sender, String... args) {
        command.execute(sender, "bc", args);
        // Replies pile up on the sender, so repeat runs on one sender return all its replies so
        // far, joined by spaces.
        return String.join(" ", sender.messages);
    }

    private static Player holding(Material material, Enchantment... enchantments) {
        return new Player(new ItemStack(material, enchantments), "blucooldown.handitem");
    }

    @Test
    public void handItemStoresTheHeldItemsCooldown() throws Exception {
        assertEquals("<green>TRIDENT_RIPTIDE cooldown set to 30s.",
                run(holding(Material.TRIDENT, Enchantment.RIPTIDE), "HandItem", "30"));
        // Loyalty alone stores the bare TRIDENT key, which is written after the riptide entry.
        run(holding(Material.TRIDENT, Enchantment.LOYALTY), "handitem", "5");
        assertTrue(Files.readString(CONFIG).endsWith("items:\n  TRIDENT_RIPTIDE:\n    enabled: true\n    cooldown: 30\n"
                + "  TRIDENT:\n    enabled: true\n    cooldown: 5\n"));
    }

    @Test
    public void handItemRefusesWhatItCannotStore() {
        Player player = holding(Material.DIAMOND_SWORD);
        run(player, "handitem");
        run(player, "handitem", "1.5");
        // The three replies come from the missing, fractional and zero cooldowns, all sent to this
        // one player.
        assertEquals("<red>Invalid cooldown. <red>Invalid cooldown. <red>Invalid cooldown.", run(player, "handitem", "0"));
        assertEquals("<red>No item in hand.", run(holding(Material.AIR), "handitem", "5"));
        assertEquals("<red>Players only.", run(new CommandSender("blucooldown.handitem"), "handitem", "5"));
        // This player holds a usable item but lacks the permission, so only that check can refuse
        // it.
        assertEquals("<red>No permission.", run(new Player(new ItemStack(Material.DIAMOND_SWORD)), "handitem", "5"));
    }

    @Test
    public void reloadReadsTheFileAgain() throws Exception {
        // Changing the file directly shows that reload rereads the disk rather than keeping the
        // loaded copy.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace("Config reloaded.", "Edited."));
        assertEquals("<green>Edited.", run(new CommandSender("blucooldown.reload"), "reload"));
        assertEquals("<red>No permission.", run(new CommandSender(), "reload"));
    }

    @Test
    public void usageAndTabCompletion() {
        assertTrue(run(new CommandSender(), "other").contains("/bc handitem"));
        assertEquals(List.of(), command.tabComplete(new CommandSender(), "bc", new String[] {""}));
        CommandSender both = new CommandSender("blucooldown.reload", "blucooldown.handitem");
        // Prefix matching ignores case, and reload is left out because it does not start with ha.
        assertEquals(List.of("handitem"), command.tabComplete(both, "bc", new String[] {"HA"}));
        assertEquals(List.of(), command.tabComplete(both, "bc", new String[] {"handitem", ""}));
    }

}
