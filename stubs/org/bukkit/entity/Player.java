// Stand-in for Bukkit's Player.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender {

    private final ItemStack itemInMainHand;

    public Player(ItemStack itemInMainHand, String... permissions) {
        super(permissions);
        this.itemInMainHand = itemInMainHand;
    }

    public PlayerInventory getInventory() {
        // Only the main-hand slot exists in this inventory.
        return () -> itemInMainHand;
    }

}
