// Stand-in for Bukkit's ItemStack.
package org.bukkit.inventory;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack {

    private final Material type;
    private final List<Enchantment> enchantments;

    /**
     * Bukkit's ItemStack has no constructor that takes enchantments.
     */
    public ItemStack(Material type, Enchantment... enchantments) {
        this.type = type;
        this.enchantments = List.of(enchantments);
    }

    public Material getType() {
        return type;
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return enchantments.contains(enchantment);
    }

}
