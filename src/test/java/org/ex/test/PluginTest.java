/*
 * Runs the plugin end to end on the stub console server: each test writes a config.yml into a
 * temporary folder, starts the server, which loads and enables the plugin, then feeds console
 * lines and compares the exact printed transcript. Player messages print as "[NAME] text", console
 * replies as "[CONSOLE] text", and a join message left in place as a bare line. The tests expect a
 * config written before start to be read at enable, and later edits only after /hello reload.
 */
package org.ex.test;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plugin as plugin.yml names it on the console server in stubs/ and reads what players receive. */
class PluginTest {
    /**
     * A fresh folder per test; the plugin's data folder is dir/plugins/Test because Server.load
     * appends the plugin.yml name.
     */
    @TempDir
    Path dir;
    /**
     * Each start passes this same buffer, so output from every server in a test lands here.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    Server server;

    void config(String yaml) throws Exception {
        Path file = dir.resolve("plugins/Test/config.yml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, yaml);
    }

    /**
     * A second call builds a new server with an empty player map, so op status and hasPlayedBefore
     * start over.
     */
    void start(boolean placeholderAPI) throws Exception {
        server = new Server(dir.toFile(), new PrintStream(out, true, UTF_8), placeholderAPI);
        server.load(getClass().getClassLoader());
    }

    String run(String... lines) throws Exception {
        // Clears earlier output so the returned text holds only what these lines printed.
        out.reset();
        for (String line : lines) {
            server.handle(line);
        }
        return out.toString(UTF_8);
    }

    @Test
    void enableWritesConfigOnceAndRegistersHello() throws Exception {
        start(false);
        Path file = dir.resolve("plugins/Test/config.yml");
        // The file equals the bundled resource, so enabling copied the default config when none
        // existed.
        assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), UTF_8), Files.readString(file));
        Files.writeString(file, "no-arguments: Kept");
        // The expected "Kept" shows that enabling again left the existing file alone.
        start(false);
        assertEquals("[Ann] Kept\n", run("op Ann", "Ann /hello"));
    }

    @Test
    void joinBroadcastReplacesJoinMessageForEveryoneOnline() throws Exception {
        config("join-broadcast: true\njoin-broadcast-m: ['&eHi', 'all']");
        start(false);
        run("join Ann");
        // Broadcast lines reach online players in join order, and no "Bob joined the game" line
        // appears, so the join message was cleared.
        assertEquals("[Ann] §eHi\n[Bob] §eHi\n[Ann] all\n[Bob] all\n", run("join Bob"));
        config("join-broadcast: false\njoin-broadcast-m: Hi");
        // Without config-reloaded or join-message keys, the reload and Cid's join add nothing
        // beyond the default line.
        assertEquals("Cid joined the game\n", run("op Ann", "Ann /hello reload", "join Cid"));
    }

    @Test
    void firstJoinMessageOnceThenJoinMessage() throws Exception {
        config("first-join-message: ['&aFirst', 'time']\njoin-message: Back");
        start(false);
        assertEquals("[Ann] §aFirst\n[Ann] time\nAnn joined the game\n", run("join Ann"));
        // Server.handle sets played after the event, so only the first join sees hasPlayedBefore
        // false.
        assertEquals("[Ann] Back\nAnn joined the game\n[Ann] Back\nAnn joined the game\n", run("join Ann", "join Ann"));
    }

    @Test
    void withoutPermissionOnlyHaventPermission() throws Exception {
        config("havent-permission: ['&cNo', 'way']\nno-arguments: Usage");
        start(false);
        // Both the bare command and a set subcommand give a non-op only the denial, with no "set"
        // reply.
        assertEquals("[Bob] §cNo\n[Bob] way\n[Bob] §cNo\n[Bob] way\n", run("Bob /hello", "Bob /hello no-arguments Changed"));
        assertEquals("[Ann] Usage\n", run("op Ann", "Ann /hello"));
    }

    @Test
    void noArgumentsListSendsEachLineOnce() throws Exception {
        config("no-arguments: ['&cLine one', '&7Line two']");
        start(false);
        assertEquals("[Ann] §cLine one\n[Ann] §7Line two\n", run("op Ann", "Ann /hello"));
    }

    @Test
    void reloadRereadsConfigFromDisk() throws Exception {
        config("config-reloaded: Old\njoin-message: Old");
        start(false);
        run("op Ann", "join Ann");
        config("config-reloaded: ['&aReloaded', 'twice']\njoin-message: New");
        // Each reload answers its own sender, and the new join-message shows the file was read
        // again.
        assertEquals("[Ann] §aReloaded\n[Ann] twice\n[CONSOLE] §aReloaded\n[CONSOLE] twice\n[Ann] New\nAnn joined the game\n",
                run("Ann /hello reload", "CONSOLE /hello reload", "join Ann"));
    }

    @Test
    void setCommandsChangeTheirMessages() throws Exception {
        config("");
        start(false);
        // The reply echoes the raw value, colour codes untranslated, with the words after the key
        // joined by spaces.
        assertEquals("[Ann] join-message set: &aHi there\n[Ann] first-join-message set: First\n"
                + "[Ann] no-arguments set: Usage\n[Ann] havent-permission set: Denied\n",
                run("op Ann", "Ann /hello join-message &aHi there", "Ann /hello first-join-message First",
                        "Ann /hello no-arguments Usage", "Ann /hello havent-permission Denied"));
        // The values outlive the reload, which rereads the file, so the set commands saved them.
        assertEquals("[Ann] First\nAnn joined the game\n[Ann] §aHi there\nAnn joined the game\n[Ann] Usage\n[Bob] Denied\n",
                run("Ann /hello reload", "join Ann", "join Ann", "Ann /hello", "Bob /hello"));
    }

    @Test
    void tabOffersSubcommandsForFirstWordOnly() throws Exception {
        start(false);
        // A trailing space gives an empty last word, so args are [""] and then ["reload", ""].
        assertEquals("[reload, join-message, no-arguments, havent-permission, first-join-message]\n[]\n",
                run("tab Ann /hello ", "tab Ann /hello reload "));
    }

    @Test
    void colourCodesAndHexBecomeColours() throws Exception {
        config("no-arguments: '&aGreen &#FF0000red &#12345z'");
        start(false);
        // "&#12345z" has five hex digits, so it stays as written.
        assertEquals("[Ann] §aGreen §x§F§F§0§0§0§0red &#12345z\n", run("op Ann", "Ann /hello"));
    }

    @Test
    void placeholdersExpandOnlyWithPlaceholderAPI() throws Exception {
        config("join-broadcast: true\njoin-broadcast-m: '%player_name% in'\nfirst-join-message: '&#FF0000Hi %player_name%'\n"
                + "join-message: ['&#0000FFBack %player_name%']\nno-arguments: '&#FFFFFF%player_name%'");
        start(true);
        // The first join gets the broadcast and the first-join message but no default join line.
        assertEquals("[Ann] Ann in\n[Ann] §x§F§F§0§0§0§0Hi Ann\n[Ann] Ann in\n[Ann] §x§0§0§0§0§F§FBack Ann\n[Ann] §x§F§F§F§F§F§FAnn\n",
                run("op Ann", "join Ann", "join Ann", "Ann /hello"));
        start(false);
        assertEquals("[Bob] %player_name% in\n[Bob] §x§F§F§0§0§0§0Hi %player_name%\n", run("join Bob"));
    }
}
