// Stand-in for PlaceholderAPI: expands %player_name% alone, and leaves it as written without a
// player. The console server holds an enabled plugin of that name when started with --placeholderapi.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    public static String setPlaceholders(Player player, String text) {
        return player == null ? text : text.replace("%player_name%", player.getName());
    }
}
