/*
 * Walks the mod's jobs one test at a time, driving it only through game input: key events, clicks
 * and wheel notches on drawn text, ticks and frames. Each test joins a world, often with records
 * pre-written to its file, then checks the store, settings, clipboard, chat, sounds or the text a
 * frame drew. Some tests call freshStart mid-way to run a second case from a clean state.
 */
package bribetro.structurememory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.init.Blocks;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import bribetro.structurememory.memory.MemoryStore;
import bribetro.structurememory.memory.StructureRecord;
import bribetro.structurememory.ui.MemoryScreen;

/** One test a job of JOBS.md, each driven the way the game drives the mod. */
public class JobsTest extends GameTest {

    @Test
    public void loadRegistersTheKeysAndListensOnBothBuses() throws Exception {
        // Key order matters: the open key is first, on M, and the mark key second, on N.
        KeyBinding[] keys = game.field_71474_y.field_74324_K;
        assertEquals("key.structurememory.open", keys[0].func_151464_g());
        assertEquals(Keyboard.KEY_M, keys[0].func_151463_i());
        assertEquals("key.structurememory.mark", keys[1].func_151464_g());
        assertEquals(Keyboard.KEY_N, keys[1].func_151463_i());

        // A fortress found in dimension -1 must be recorded and also appear in the next HUD frame.
        join(-1);
        loadChunks(0, 0);
        place(Blocks.field_150385_bj, 0, 120, 0, 64, 0);
        place(Blocks.field_150386_bk, 0, 10, 0, 65, 0);
        tick(20);
        assertEquals("nether_fortress", records().get(0).kind);
        assertTrue(frame().contains("Nether Fortress"));
    }

    @Test
    public void detectsAStructureOnceWithCardAndSoundButNotWhileScanningIsOff() throws Exception {
        join(0);
        loadChunks(0, 0);
        village(4, 64, 20);
        tick(20);
        assertEquals(1, records().size());
        StructureRecord village = records().get(0);
        // Doors at x 4 to 8 and farmland at x 4 to 11, z 22, average to 6 63 21 over the 13 parts,
        // truncated.
        assertEquals("village 0 6 63 21", village.kind + " " + village.dimension + " " + village.coordinateString());
        assertTrue(frame().contains("Village\n6 63 21"));
        assertTrue(player().sounds.contains("random.orb"));
        tick(20);
        assertEquals(1, records().size());

        // Off while the chunks load: they are never queued.
        freshStart();
        join(0);
        SmSettings.get().scanning = false;
        loadChunks(0, 0);
        village(4, 64, 20);
        // Scanning is back on for all 30 ticks, so an empty store shows the chunks were dropped,
        // not delayed.
        SmSettings.get().scanning = true;
        tick(30);
        assertTrue(records().isEmpty());
        // Off while ticking: queued chunks wait.
        freshStart();
        join(0);
        loadChunks(0, 0);
        village(4, 64, 20);
        SmSettings.get().scanning = false;
        tick(30);
        assertTrue(records().isEmpty());
    }

    @Test
    public void markingPutsANumberedWaypointAtTheFlooredPosition() throws Exception {
        join(0);
        // Flooring, not truncation: x -0.5 becomes -1, while 70.2 and 3.7 become 70 and 3; a mark
        // in an empty store is Marker 1 of kind custom.
        player().func_70012_b(-0.5, 70.2, 3.7, 0F, 0F);
        press(Keyboard.KEY_N, 'n');
        StructureRecord mark = records().get(0);
        assertEquals("custom Marker 1 -1 70 3", mark.kind + " " + mark.displayName() + " " + mark.coordinateString());
        assertTrue(frame().contains("Waypoint\n-1 70 3"));
        assertTrue(player().sounds.contains("random.orb"));
    }

    @Test
    public void memoryScreenListsTheRecordsAndScrolls() throws Exception {
        join(0);
        press(Keyboard.KEY_M, 'm');
        assertTrue(game.field_71462_r instanceof MemoryScreen);
        assertTrue(frame().contains("0 remembered\nNearest\nAll\nNothing remembered yet"));

        freshStart();
        join(0, record("village", "0", 30, 40, 0), record("nether_fortress", "-1", 3, 4, 0),
                record("mineshaft", "0", 100, 0, 0), record("swamp_hut", "0", 200, 0, 0),
                record("stronghold", "0", 300, 0, 0));
        press(Keyboard.KEY_M, 'm');
        String shown = frame();
        // From 0.5 64 0.5 the village at 30 40 is about 49.3 blocks away, shown as 49m; the
        // fortress starts below the visible rows.
        assertTrue(shown, shown.startsWith("Structure Memory\n5 remembered\nNearest\nAll\nVillage\n30 64 40\n49m\n"));
        assertTrue(shown.contains("Click a row to pin it") && !shown.contains("Nether Fortress"));
        int top = game.field_71466_p.find("Village")[1];
        wheel(-1);
        frame();
        // One wheel notch down moves every row up 16 GUI pixels.
        assertEquals(top - 16, game.field_71466_p.find("Village")[1]);
        wheel(-3);
        // A record of another dimension shows a dash where the distance goes.
        assertTrue(frame().contains("Nether Fortress\n3 64 4\n\u2014\n"));
        SmSettings.get().scanning = false;
        assertTrue(frame().contains("Scanning is off"));
    }

    @Test
    public void searchFiltersByNameCoordinatesAndNoteIgnoringCase() throws Exception {
        join(0, record("village", "0", 30, 40, 0, "\"note\":\"by the river\""),
                record("stronghold", "0", -300, 12, 0));
        press(Keyboard.KEY_M, 'm');
        // Each query must match by name, note or coordinates regardless of case; the backspaces
        // are only queued and are handled in the next type call's tick, clearing the field first.
        for (String query : new String[]{"VILL", "RIVER", "30 64 40"}) {
            type(query);
            assertTrue(query, frame().contains("Village") && !frame().contains("Stronghold"));
            for (int i = 0; i < query.length(); i++) Keyboard.addEvent(Keyboard.KEY_BACK, '\b', true);
        }
        type("-300");
        assertTrue(frame().contains("Stronghold") && !frame().contains("Village"));
        type("x");
        assertTrue(frame().contains("Nothing matches"));
    }

    @Test
    public void dimensionChipCyclesAndShowsOnlyThatDimension() throws Exception {
        join(0, record("village", "0", 30, 40, 0), record("nether_fortress", "-1", 10, 10, 0),
                record("custom", "1", 5, 5, 0, "\"name\":\"End gate\""));
        press(Keyboard.KEY_M, 'm');
        String[] chips = {"All", "Overworld", "Nether", "End"};
        String[] rows = {"Village", "Nether Fortress", "End gate"};
        // Clicking the chip showing chips[i - 1] advances it to chips[i % 4]; a dimension chip
        // shows only its own row, and the fourth click returns to All, showing all three.
        for (int i = 1; i <= 4; i++) {
            clickText(chips[i - 1]);
            String shown = frame();
            for (int row = 0; row < 3; row++) {
                assertEquals(chips[i % 4] + " " + rows[row], i == 4 || row == i - 1, shown.contains(rows[row]));
            }
        }
    }

    @Test
    public void sortChipCyclesDistanceRecentKind() throws Exception {
        join(0, record("stronghold", "0", 30, 40, 5), record("village", "0", 100, 0, 1),
                record("nether_fortress", "-1", 1, 1, 0));
        press(Keyboard.KEY_M, 'm');
        // The first order is by distance, the other dimension last; the chip names the current
        // mode, and clicking Nearest gives Recent, newest first by 0, 1 and 5 minutes ago.
        assertOrder(frame(), "Stronghold", "Village", "Nether Fortress");
        clickText("Nearest");
        assertOrder(frame(), "Nether Fortress", "Village", "Stronghold");
        clickText("Recent");
        // Kind order puts these as Village, Stronghold, Nether Fortress; clicking Kind wraps back
        // to Nearest.
        assertOrder(frame(), "Village", "Stronghold", "Nether Fortress");
        clickText("Kind");
        assertTrue(frame().contains("Nearest"));
    }

    /**
     * Passes only when each name is drawn earlier in the text than the one after it.
     */
    private static void assertOrder(String shown, String... names) {
        for (int i = 1; i < names.length; i++) {
            assertTrue(shown, shown.indexOf(names[i - 1]) < shown.indexOf(names[i]));
        }
    }

    @Test
    public void pinningByRowOrButtonShowsTheMarkerAtAnyDistance() throws Exception {
        join(0, record("village", "0", 30, 40, 0), record("stronghold", "0", 0, 2000, 0));
        // Two thousand blocks away, the stronghold gets no world marker until pinned, and is drawn
        // once the screen closes.
        assertFalse(frame().contains("Stronghold"));
        press(Keyboard.KEY_M, 'm');
        clickText("Stronghold");
        assertEquals("stronghold", StructureMemory.pinned().kind);
        press(Keyboard.KEY_ESCAPE, '\0');
        assertTrue(frame().contains("Stronghold"));

        press(Keyboard.KEY_M, 'm');
        hover("Stronghold");
        clickText("\u25C9");
        assertNull(StructureMemory.pinned());
        hover("Village");
        clickText("\u25CE");
        assertEquals("village", StructureMemory.pinned().kind);
    }

    @Test
    public void copyPutsTheCoordinatesOnTheClipboardAndSaysSo() throws Exception {
        join(0, record("village", "0", 30, 40, 0));
        press(Keyboard.KEY_M, 'm');
        hover("Village");
        clickText("\u2750");
        assertEquals("30 64 40", GuiScreen.func_146277_j());
        assertTrue(player().chat.contains("Copied 30 64 40 to the clipboard"));
        assertTrue(game.func_147118_V().played.contains("minecraft:gui.button.press"));
    }

    @Test
    public void forgetTakesASecondClick() throws Exception {
        join(0, record("village", "0", 30, 40, 0));
        press(Keyboard.KEY_M, 'm');
        hover("Village");
        clickText("\u2716");
        assertEquals(1, records().size());
        clickText("\u2714");
        assertTrue(records().isEmpty());
    }

    @Test
    public void togglesFlipSaveAndAreReadBackAtTheNextStart() throws Exception {
        join(0);
        press(Keyboard.KEY_M, 'm');
        clickText("Popup");
        clickText("Markers");
        clickText("Scanning");
        // Each click turns one setting off and saves; the file must hold exactly these keys in
        // this order, whitespace aside, and a restart reads them back.
        assertTrue(read("settings.json"), read("settings.json").replaceAll("\\s", "")
                .equals("{\"scanning\":false,\"markers\":false,\"popup\":false}"));
        restartSettings();
        SmSettings settings = SmSettings.get();
        assertFalse(settings.scanning || settings.markers || settings.popup);
    }

    @Test
    public void rowTooltipShowsTheOtherDimensionsPairAndAge() throws Exception {
        join(0, record("village", "0", -12, 20, 90), record("nether_fortress", "-1", 5, 7, 0));
        press(Keyboard.KEY_M, 'm');
        hover("Village");
        // The village at -12 20 gives Nether -2 2, matching dividing by 8 and flooring -1.5 and
        // 2.5; the fortress at 5 7 gives Overworld 40 56 by multiplying. Ninety minutes shows as 1
        // h.
        assertTrue(frame().endsWith("Village\n\u00a77-12 64 20\n\u00a78Nether: -2 2\n\u00a78Found 1 h ago"));
        hover("Nether Fortress");
        assertTrue(frame().endsWith("\u00a78Overworld: 40 56\n\u00a78Found just now"));
    }

    @Test
    public void worldMarkersShowNearRecordsOfThisDimensionInFront() throws Exception {
        join(0, record("village", "0", 0, 100, 0), record("stronghold", "0", 0, -100, 0),
                record("nether_fortress", "-1", 0, 50, 0), record("mineshaft", "0", 0, 600, 0));
        // Facing south, only the village 99.5 blocks ahead draws, as 100m: the stronghold is
        // behind, the fortress elsewhere, the mineshaft at 600 too far.
        assertEquals("Village\n100m", frame());
        SmSettings.get().markers = false;
        assertEquals("", frame());
    }

    @Test
    public void discoveryCardHidesBehindScreensAndTheHiddenHudAndExpires() throws Exception {
        join(0);
        press(Keyboard.KEY_N, 'n');
        assertTrue(frame().contains("Waypoint"));
        // Fading in, the text is as faint as the card, not drawn opaque.
        FontRenderer font = game.field_71466_p;
        // The top byte of the drawn colour is alpha, and it must be under half while the card
        // fades in.
        assertTrue(font.colors.get(font.drawn.indexOf("Waypoint")) >>> 24 < 0x80);
        press(Keyboard.KEY_M, 'm');
        assertFalse(frame().contains("Waypoint"));
        press(Keyboard.KEY_ESCAPE, '\0');
        // The flag freshStart clears hides the HUD, and the card with it.
        game.field_71474_y.field_74319_N = true;
        assertEquals("", frame());
        game.field_71474_y.field_74319_N = false;
        assertTrue(frame().contains("Waypoint"));
        Thread.sleep(3600);
        assertEquals("", frame());
    }

    @Test
    public void memoryIsKeptPerWorldAndWrittenAfterSixtyQuietTicks() throws Exception {
        join(0);
        press(Keyboard.KEY_N, 'n');
        // Sixty ticks after the change nothing is written; the 61st writes world-1.json, 1 being
        // seed 1 in hex.
        tick(60);
        assertNull(read("world-1.json"));
        tick(1);
        assertTrue(read("world-1.json").contains("Marker 1"));

        game.func_71403_a(null);
        tick(1);
        // Seed 2 opens its own empty memory; rejoining seed 1 reloads the marker at the floored
        // join position 0 64 0.
        seed = 2L;
        join(0);
        assertTrue(records().isEmpty());
        game.func_71403_a(null);
        tick(1);
        seed = 1L;
        join(0);
        assertEquals("Marker 1 0 0 64 0", records().get(0).displayName() + " " + records().get(0).dimension
                + " " + records().get(0).coordinateString());
    }

    @Test
    public void leavingWritesAndClosesTheStoreAndDropsCardAndPin() throws Exception {
        join(0);
        press(Keyboard.KEY_N, 'n');
        StructureMemory.pin(records().get(0));
        game.func_71403_a(null);
        tick(1);
        // Leaving unloads the store and drops the pin; rejoining must not bring back the earlier
        // card.
        assertFalse(MemoryStore.get().isLoaded());
        assertNull(StructureMemory.pinned());
        assertTrue(read("world-1.json").contains("Marker 1"));
        join(0);
        assertFalse(frame().contains("Waypoint"));
    }
}
