// Stand-in for the Bukkit server: a small console host, not the real server. It loads one plugin,
// enables it, then plays the lines typed on standard input:
//   join NAME | op NAME | NAME /COMMAND ARGS... | tab NAME /COMMAND ARGS...
// where the NAME CONSOLE stands for the server console, which has every permission.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    final Set<Player> online = new LinkedHashSet<>();
    private final File folder;
    private final PrintStream out;
    private final CommandSender console;

    /** A server in folder that prints to out; with placeholderAPI it holds PlaceholderAPI, enabled. */
    public Server(File folder, PrintStream out, boolean placeholderAPI) {
        this.folder = folder;
        this.out = out;
        console = new CommandSender() {
            public void sendMessage(String message) {
                out.println("[CONSOLE] " + message);
            }

            public boolean hasPermission(String permission) {
                return true;
            }
        };
        if (placeholderAPI) {
            pluginManager.addPlugin("PlaceholderAPI", () -> true);
        }
        Bukkit.server = this;
    }

    /** Usage: java -jar stubs.jar PLUGIN.jar [--placeholderapi] */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
        Server server = new Server(new File("."), System.out, Arrays.asList(args).contains("--placeholderapi"));
        server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                server.handle(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The command that plugin.yml declares under this name, or null. */
    public Command getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Loads the plugin that plugin.yml in loader names, with the data folder plugins/NAME, and enables it. */
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) description.get("name");
        for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
            commands.put((String) command, new Command());
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        pluginManager.addPlugin(name, plugin);
        plugin.enable(this, new File(folder, "plugins/" + name), name);
    }

    /** Plays one console line. */
    public void handle(String line) throws Exception {
        boolean tab = line.startsWith("tab ");
        // A client sends the empty last word of a tab line that ends in a space.
        String[] words = line.substring(tab ? 4 : 0).split(" ", tab ? -1 : 0);
        if (words[0].equals("op")) {
            player(words[1]).op = true;
        } else if (words[0].equals("join")) {
            Player player = player(words[1]);
            online.add(player);
            PlayerJoinEvent event = new PlayerJoinEvent(player, words[1] + " joined the game");
            pluginManager.callEvent(event);
            if (event.getJoinMessage() != null) {
                out.println(event.getJoinMessage());
            }
            player.played = true;
        } else {
            String label = words[1].substring(1);
            Command command = commands.get(label);
            String[] args = Arrays.copyOfRange(words, 2, words.length);
            CommandSender sender = words[0].equals("CONSOLE") ? console : player(words[0]);
            if (tab) {
                out.println(command.tabCompleter.onTabComplete(sender, command, label, args));
            } else {
                command.executor.onCommand(sender, command, label, args);
            }
        }
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, key -> new Player(key, out));
    }
}
