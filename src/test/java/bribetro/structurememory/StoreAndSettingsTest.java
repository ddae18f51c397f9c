/*
 * Checks how the mod names, writes and reads its config files: per-world record files keyed by
 * seed, server address or spawn, and the settings file.
 */
package bribetro.structurememory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** How the world files and the settings file are written, read, adopted and re-keyed. */
public class StoreAndSettingsTest extends GameTest {

    /**
     * Enters dimension 0 with server data for this address, in place of join's single-player
     * server.
     */
    private void joinServer(String address) {
        game.field_71422_O = new ServerData("A server", address);
        world = new WorldClient(0);
        game.func_71403_a(world);
        player().func_70012_b(0.5, 64, 0.5, 0F, 0F);
        tick(1);
    }

    @Test
    public void pendingChangesAreWrittenAtOnceWhenTheScreenClosesOrTheWorldIsLeft() throws Exception {
        join(0);
        press(Keyboard.KEY_N, 'n');
        press(Keyboard.KEY_M, 'm');
        press(Keyboard.KEY_ESCAPE, '\0');
        // Closing the screen writes at once, before sixty quiet ticks, and leaving does the same.
        assertTrue(read("world-1.json").contains("Marker 1"));
        press(Keyboard.KEY_N, 'n');
        game.func_71403_a(null);
        tick(1);
        assertTrue(read("world-1.json").contains("Marker 2"));
    }

    @Test
    public void aBrokenWorldFileIsKeptAsideAndHandEditedOnesLoseOnlyTheBrokenEntries() throws Exception {
        write("world-1.json", "{not json");
        join(0);
        assertTrue(records().isEmpty());
        press(Keyboard.KEY_N, 'n');
        game.func_71403_a(null);
        tick(1);
        // The unreadable file is renamed aside with its text intact, and a new file is written.
        assertEquals("{not json", read("world-1.json.unreadable"));
        assertTrue(read("world-1.json").contains("Marker 1"));

        freshStart();
        write("world-1.json", "[null, {\"kind\":\"village\",\"dimension\":\"0\",\"x\":1,\"y\":2,\"z\":3},"
                + " {\"dimension\":\"0\"}, {\"kind\":\"village\"}]");
        join(0);
        // Of the null entry and entries lacking kind or dimension, only the complete one loads,
        // and its missing note comes back empty.
        assertEquals(1, records().size());
        assertEquals("", records().get(0).note);
    }

    @Test
    public void anOlderFileNamedAfterTheWorldOrTheServerIsAdopted() throws Exception {
        write("world-test_world.json", "[" + record("village", "0", 1, 2, 0) + "]");
        join(0);
        assertEquals(1, records().size());
        assertNull(read("world-test_world.json"));
        // The older file, named from Test World in lower case with an underscore, moves to the
        // seed's name; a server file lower-cases the address and turns the colon into an
        // underscore.
        assertTrue(read("world-1.json").contains("village"));

        freshStart();
        write("server-play.example_25565.json", "[" + record("stronghold", "0", 1, 2, 0) + "]");
        joinServer("Play.Example:25565");
        assertEquals("stronghold", records().get(0).kind);
    }

    @Test
    public void aSpawnPointThatArrivesAfterJoiningReKeysTheStore() throws Exception {
        joinServer("play.example");
        press(Keyboard.KEY_N, 'n');
        world.func_72950_A(100, 64, 200);
        tick(1);
        assertTrue(read("world-0.json").contains("Marker 1"));
        // The spawn's arrival writes what was kept under key 0 and switches to an empty store
        // under the new key, where the second mark is saved on leaving.
        assertTrue(records().isEmpty());
        player().func_70012_b(5.5, 64, 5.5, 0F, 0F);
        press(Keyboard.KEY_N, 'n');
        game.func_71403_a(null);
        tick(1);
        // 100 * 31 * 31 + 64 * 31 + 200 = 0x17fec
        assertTrue(read("world-17fec.json").contains("\"x\": 5,"));
    }

    @Test
    public void settingsAreAllOnForAMissingEmptyOrBrokenFileAndKeepUnlistedKeys() throws Exception {
        for (String text : new String[]{null, "", "{broken", "{\"markers\":false}"}) {
            restartSettings();
            Files.deleteIfExists(config.toPath().resolve("settings.json"));
            if (text != null) write("settings.json", text);
            SmSettings settings = SmSettings.get();
            // A missing, empty or broken file leaves all three on; a file naming only markers sets
            // that one and leaves the others at their defaults.
            assertEquals(String.valueOf(text), text != null && text.contains("markers") ? "true false true"
                    : "true true true", settings.scanning + " " + settings.markers + " " + settings.popup);
        }
    }
}
