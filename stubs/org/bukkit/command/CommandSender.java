// Stand-in for Bukkit's CommandSender.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

public class CommandSender implements Audience {

    public final List<String> messages = new ArrayList<>();
    private final Set<String> permissions;

    public CommandSender(String... permissions) {
        this.permissions = Set.of(permissions);
    }

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    @Override
    public void sendMessage(Component message) {
        // Records messages as MiniMessage text instead of delivering them, unlike Bukkit.
        messages.add(MiniMessage.miniMessage().serialize(message));
    }

}
