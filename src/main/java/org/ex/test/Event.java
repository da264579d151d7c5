/*
 * Reacts to each player join by replacing the server's default join message with an optional
 * broadcast and by sending the joining player a greeting read from the plugin config. Every
 * message goes through the same chain: PlaceholderAPI expansion when that plugin is present and
 * enabled, then & colour-code translation, then Hex.convertHex. Each config key may hold either
 * one string or a list of strings, and a list sends one message per line. New players get
 * first-join-message while returning players get join-message, decided by hasPlayedBefore.
 */
package org.ex.test;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Event implements Listener {
    /**
     * Looked up once, when onEnable builds the listener; it stays null if PlaceholderAPI isn't
     * loaded by then, and isEnabled is rechecked at each join because a loaded plugin can still be
     * disabled.
     */
    Plugin placeholderAPI = Bukkit.getPluginManager().getPlugin("PlaceholderAPI");
    boolean personal_hello = false;
    private final JavaPlugin plugin;
    /**
     * Keeps the owning plugin so each join reads its current config, including values saved by the
     * hello setters or reread by reload.
     */
    public Event(JavaPlugin plugin) {
        this.plugin = plugin;
    }
    /**
     * HIGHEST priority runs this after lower-priority join listeners, so clearing the join message
     * here overrides any message they set.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        if (plugin.getConfig().getBoolean("join-broadcast")){
            // Clears the vanilla join message whenever join-broadcast is true, even when
            // join-broadcast-m is absent, in which case nothing announces the join.
            event.setJoinMessage(null);
            // isString and isList can't both hold for one key, so at most one of the two blocks
            // below broadcasts.
            if (plugin.getConfig().isString("join-broadcast-m")){
                String text = plugin.getConfig().getString("join-broadcast-m");
                if (placeholderAPI != null && placeholderAPI.isEnabled()) {
                    if (text != null) {
                        text = PlaceholderAPI.setPlaceholders(player, text);
                        text = ChatColor.translateAlternateColorCodes('&', text);
                        // Конвертация HEX кодов в цвета с помощью вашей функции
                        text = Hex.convertHex(text);
                        // broadcastMessage reaches every online player, unlike the sendMessage
                        // calls further down, which reach only the joining player.
                        Bukkit.broadcastMessage(text);
                    }
                } else {
                    if (text != null) {
                        text = ChatColor.translateAlternateColorCodes('&', text);
                        text = Hex.convertHex(text);
                        Bukkit.broadcastMessage(text);
                    }
                }
            }
            if (plugin.getConfig().isList("join-broadcast-m")){
                // A list such as ["&aWelcome", "%player_name% joined"] makes this loop broadcast
                // two separate messages, one per line.
                List<String> lines = plugin.getConfig().getStringList("join-broadcast-m");
                for (String line : lines) {
                    // The value read here only feeds the null check below; the broadcast itself is
                    // built from line.
                    String text = plugin.getConfig().getString("join-broadcast-m");
                    if (placeholderAPI != null && placeholderAPI.isEnabled()) {
                        if (text != null) {
                            text = PlaceholderAPI.setPlaceholders(player, line);
                            text = ChatColor.translateAlternateColorCodes('&', text);
                            // Конвертация HEX кодов в цвета с помощью вашей функции
                            text = Hex.convertHex(text);
                            Bukkit.broadcastMessage(text);
                        }
                    } else {
                        if (text != null) {
                            text = ChatColor.translateAlternateColorCodes('&', line);
                            text = Hex.convertHex(text);
                            Bukkit.broadcastMessage(text);
                        }
                    }
                }
            }
        }
        // hasPlayedBefore is false only on a player's first join, so this block and the two
        // join-message blocks below never both run for one join.
        if (!player.hasPlayedBefore()) {
            if (plugin.getConfig().isList("first-join-message")){
            List<String> lines = plugin.getConfig().getStringList("first-join-message");
            for (String line : lines) {
                // As in the broadcast loop, this value only gates sending; each message is built
                // from line.
                String text = plugin.getConfig().getString("first-join-message");
                if (placeholderAPI != null && placeholderAPI.isEnabled()) {
                    if (text != null) {
                        text = PlaceholderAPI.setPlaceholders(player, line);
                        text = ChatColor.translateAlternateColorCodes('&', text);
                        text = Hex.convertHex(text);
                        player.sendMessage(text);
                    }
                } else {
                    if (text != null) {
                        text = ChatColor.translateAlternateColorCodes('&', line);
                        text = Hex.convertHex(text);
                        player.sendMessage(text);
                    }
                }
            }
        }
            // String form of first-join-message, which is what /hello first-join-message stores:
            // sent as one message.
            if(plugin.getConfig().isString("first-join-message")) {
                if (placeholderAPI != null && placeholderAPI.isEnabled()) {
                    String text = plugin.getConfig().getString("first-join-message");
                    if (text != null) {
                        text = PlaceholderAPI.setPlaceholders(player, text);
                        text = ChatColor.translateAlternateColorCodes('&', text);
                        text = Hex.convertHex(text);
                        player.sendMessage(text);
                    }}else {
                        String text = plugin.getConfig().getString("first-join-message");
                        if (text!=null) {
                        text = ChatColor.translateAlternateColorCodes('&', text);
                        text = Hex.convertHex(text);
                        player.sendMessage(text);
                    }
                }
            }
        }
        // Returning players get join-message; the list form sends each line as its own message.
        if(plugin.getConfig().isList("join-message") && player.hasPlayedBefore()){
        List<String> lines = plugin.getConfig().getStringList("join-message");
        for (String line : lines) {
            if (placeholderAPI != null && placeholderAPI.isEnabled()) {
                String text = plugin.getConfig().getString("join-message");
                if (text != null) {
                    text = PlaceholderAPI.setPlaceholders(player, line);
                    text = ChatColor.translateAlternateColorCodes('&', text);
                    text = Hex.convertHex(text);
                    player.sendMessage(text);
                }
            } else {
                String text = plugin.getConfig().getString("join-message");
                if (text != null) {
                    text = ChatColor.translateAlternateColorCodes('&', line);
                    text = Hex.convertHex(text);
                    player.sendMessage(text);
                }
            }
        }
    }
        // Single-string form, which is what /hello join-message writes, sent as one message.
        if(plugin.getConfig().isString("join-message") && player.hasPlayedBefore()) {
            String text = plugin.getConfig().getString("join-message");
            if (placeholderAPI != null && placeholderAPI.isEnabled()) {
                if (text != null) {
                    text = PlaceholderAPI.setPlaceholders(player, text);
                    text = ChatColor.translateAlternateColorCodes('&', text);
                    text = Hex.convertHex(text);
                    player.sendMessage(text);
                }
            } else {
                if (text != null) {
                    text = ChatColor.translateAlternateColorCodes('&', text);
                    text = Hex.convertHex(text);
                    player.sendMessage(text);
                }
            }
        }
    }
}
