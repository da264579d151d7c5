// Stand-in for the Bukkit API's Player: a player of the console server, whose messages are
// printed as "[NAME] text".
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final PrintStream out;
    public boolean op;
    public boolean played;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    /** Operators have every permission, other players none. */
    public boolean hasPermission(String permission) {
        return op;
    }

    /** False on the first join since the server started, true later. */
    public boolean hasPlayedBefore() {
        return played;
    }
}
