// Stand-in for the Bukkit API's Bukkit: static access to the console server in Server.java.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
    static Server server;

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }

    /** Sends the message to every online player. */
    public static void broadcastMessage(String message) {
        for (Player player : server.online) {
            player.sendMessage(message);
        }
    }
}
