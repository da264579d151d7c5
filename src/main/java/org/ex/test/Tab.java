/*
 * Tab completion for the hello command: the first argument is offered the reload subcommand and
 * the four config keys the command can set.
 */
package org.ex.test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Tab implements TabCompleter {
    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        if (args.length == 1) {
            return Arrays.asList("reload", "join-message", "no-arguments", "havent-permission","first-join-message");
        }
        // An empty list rather than null keeps Bukkit from falling back to suggesting online
        // player names for later arguments.
        return new ArrayList<>();
    }
}
