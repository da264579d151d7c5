/*
 * Plugin entry point: on enable it registers the join listener, the tab completer and an executor
 * for the hello command, and writes the default config if none exists. The executor first checks
 * the hello.command permission, then shows a message when called with no arguments, and otherwise
 * dispatches on the first argument, ignoring case: reload rereads the config, and four setters
 * store the remaining arguments under a config key and save the file. Config messages are rendered
 * with PlaceholderAPI when available, & colour codes and Hex.convertHex, inline for list values
 * and through converts for single strings.
 */
package org.ex.test;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.jetbrains.annotations.NotNull;

public class Test extends JavaPlugin {
    @Override
    public void onEnable() {

        getLogger().info("Thanks for using my plugin");
        getLogger().info("Author: Alex Sample");
        getLogger().info("))))))))))))))))))))))))))");
        getLogger().info("Plugin enabled");

        // The listener reads the config only at join time, so registering it before
        // saveDefaultConfig below doesn't change what it reads.
        getServer().getPluginManager().registerEvents(new Event(this), this);
        // This and getCommand below need hello declared in plugin.yml; for an undeclared command
        // both return null.
        getServer().getPluginCommand("hello").setTabCompleter(new Tab());

        // Captured once here and shared with the anonymous executor below; converts does its own
        // lookup at each call instead.
        Plugin placeholderAPI = Bukkit.getPluginManager().getPlugin("PlaceholderAPI");

        // Copies the bundled config.yml into the data folder only when no file exists there, so
        // values written by the setters survive restarts.
        saveDefaultConfig();

        getCommand("hello").setExecutor(new CommandExecutor() {
            @Override
            public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
                // Console and command-block senders give a null player, which is passed unchanged
                // to PlaceholderAPI.
                Player player = sender instanceof Player ? (Player) sender : null;
                // Permission is checked before anything else, so without hello.command even reload
                // and the setters only show havent-permission.
                if(!sender.hasPermission("hello.command")){
                    if(getConfig().isList("havent-permission")){
                        List<String> message = getConfig().getStringList("havent-permission");
                        for (String line : message) {
                            if (placeholderAPI != null && placeholderAPI.isEnabled()) {
                                String text = PlaceholderAPI.setPlaceholders(player, line);
                                text = ChatColor.translateAlternateColorCodes('&', text);
                                text = Hex.convertHex(text);
                                sender.sendMessage(text);
                            }else {
                                String text = ChatColor.translateAlternateColorCodes('&', line);
                                text = Hex.convertHex(text);
                                sender.sendMessage(text);
                            }
                        }
                    } else if(getConfig().isString("havent-permission")){
                        converts("havent-permission",sender);
                    }
                    // Returning true tells Bukkit the command was handled, so it doesn't print the
                    // usage text; every path of this method returns true.
                    return true;
                }
                if(args.length == 0){
                    if (getConfig().isList("no-arguments")){
                        List<String> message = getConfig().getStringList("no-arguments");
                        for(String line : message){
                            String text = placeholderAPI != null && placeholderAPI.isEnabled() ? PlaceholderAPI.setPlaceholders(player, line) : line;
                            sender.sendMessage(Hex.convertHex(ChatColor.translateAlternateColorCodes('&', text)));
                        }
                    } else if (getConfig().isString("no-arguments")) {
                        converts("no-arguments",sender);
                    }
                    return true;
                }
                if(args[0].equalsIgnoreCase("reload")){
                    // Rereads the file before config-reloaded is looked up, so the confirmation
                    // comes from the config as it now stands.
                    reloadConfig();
                    if(getConfig().isList("config-reloaded")){
                        List<String> message = getConfig().getStringList("config-reloaded");
                        for(String line : message){
                            String text = placeholderAPI != null && placeholderAPI.isEnabled() ? PlaceholderAPI.setPlaceholders(player, line) : line;
                            sender.sendMessage(Hex.convertHex(ChatColor.translateAlternateColorCodes('&', text)));
                        }
                    }else if (getConfig().isString("config-reloaded")){
                        converts("config-reloaded",sender);
                    }
                    return true;
                }
                if(args[0].equalsIgnoreCase("join-message")){
                    // Собираем все аргументы начиная со второго
                    StringBuilder messageBuilder = new StringBuilder();
                    // Starts at 1 to skip the subcommand name; e.g. /hello join-message &aHi
                    // %player_name% stores "&aHi %player_name%", and with no further arguments the
                    // key becomes an empty string.
                    for (int i = 1; i < args.length; i++) {
                        messageBuilder.append(args[i]).append(" ");
                    }

                    // Превращаем аргументы в строку
                    String join_message = messageBuilder.toString().trim(); // trim() удаляет лишние пробелы

                    // Записываем в конфиг значение
                    getConfig().set("join-message", join_message);
                    // The set call replaces any list value with one string, so Event then takes
                    // its string branch; saveConfig writes the change to config.yml at once.
                    saveConfig();

                    // The echo is not colour-translated, so & codes appear exactly as typed.
                    sender.sendMessage("join-message set: " + join_message);
                    return true;
                }
                if (args[0].equalsIgnoreCase("no-arguments")) {
                    // Собираем все аргументы начиная со второго
                    StringBuilder messageBuilder = new StringBuilder();
                    for (int i = 1; i < args.length; i++) {
                        messageBuilder.append(args[i]).append(" ");
                    }

                    // Превращаем аргументы в строку
                    String message = messageBuilder.toString().trim(); // trim() удаляет лишние пробелы

                    // Записываем в конфиг значение
                    getConfig().set("no-arguments", message);
                    // Same pattern as join-message: the stored string is what a bare /hello shows
                    // from now on.
                    saveConfig();

                    sender.sendMessage("no-arguments set: " + message);
                    return true;
                }
                if (args[0].equalsIgnoreCase("havent-permission")) {
                    // Собираем все аргументы начиная со второго
                    StringBuilder messageBuilder = new StringBuilder();
                    for (int i = 1; i < args.length; i++) {
                        messageBuilder.append(args[i]).append(" ");
                    }

                    // Превращаем аргументы в строку
                    String message = messageBuilder.toString().trim(); // trim() удаляет лишние пробелы

                    // Записываем в конфиг значение
                    getConfig().set("havent-permission", message);
                    // Same pattern again; this text is what senders lacking hello.command will
                    // see.
                    saveConfig();

                    sender.sendMessage("havent-permission set: " + message);
                    return true;
                }
                if(args[0].equalsIgnoreCase("first-join-message")) {
                    // Собираем все аргументы начиная со второго
                    StringBuilder messageBuilder = new StringBuilder();
                    for (int i = 1; i < args.length; i++) {
                        messageBuilder.append(args[i]).append(" ");
                    }

                    // Превращаем аргументы в строку
                    String message = messageBuilder.toString().trim(); // trim() удаляет лишние пробелы

                    // Записываем в конфиг значение
                    getConfig().set("first-join-message", message);
                    // Same pattern; Event sends this string only on a player's first join.
                    saveConfig();

                    sender.sendMessage("first-join-message set: " + message);
                    return true;

                }
                // An unrecognised first argument does nothing and sends no reply.
                return true;
            }
        });
    }
    /**
     * Sends the string at key to the sender, expanding placeholders when PlaceholderAPI is enabled
     * and translating & color codes and &#RRGGBB hex colours; the sender gets one message or none.
     */
    public void converts(String key, CommandSender sender) {
        Player player = sender instanceof Player ? (Player) sender : null;
        Plugin placeholderAPI = Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
        if (placeholderAPI != null && placeholderAPI.isEnabled()) {
            // Callers reach here only after isString succeeds, so text is normally set; a missing
            // key would make this send nothing.
            String text = getConfig().getString(key);
            if (text != null) {
                text = PlaceholderAPI.setPlaceholders(player, text);
                text = ChatColor.translateAlternateColorCodes('&', text);
                text = Hex.convertHex(text);
                sender.sendMessage(text);
            }
        } else {
            // Without PlaceholderAPI, placeholders such as %player_name% are left in the message
            // as written.
            String text = getConfig().getString(key);
            if (text != null) {
                text = ChatColor.translateAlternateColorCodes('&', text);
                text = Hex.convertHex(text);
                sender.sendMessage(text);
            }
        }
    }
}
