/*
 * Drives the memory screen with pointer input, checking which record or setting each click
 * changes.
 */
package bribetro.structurememory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

/** The memory screen's forget window, and which clicks reach what with the list scrolled. */
public class MemoryScreenInputTest extends GameTest {

    @Test
    public void forgetStaysArmedForOneRecordForThreeSeconds() throws Exception {
        join(0, record("village", "0", 30, 40, 0), record("mineshaft", "0", 100, 0, 0));
        press(Keyboard.KEY_M, 'm');
        hover("Village");
        clickText("\u2716");
        hover("Mineshaft");
        clickText("\u2716");
        hover("Village");
        clickText("\u2716");
        assertEquals(2, records().size());

        Thread.sleep(3100);
        clickText("\u2716");
        assertEquals(2, records().size());
        clickText("\u2714");
        assertEquals("mineshaft1", records().get(0).kind + records().size());
    }

    @Test
    public void rowsScrolledUnderTheToolbarOrFooterTakeNoClicks() throws Exception {
        join(0, record("village", "0", 30, 40, 0), record("mineshaft", "0", 100, 0, 0),
                record("swamp_hut", "0", 200, 0, 0), record("stronghold", "0", 300, 0, 0),
                record("desert_pyramid", "0", 400, 0, 0));
        press(Keyboard.KEY_M, 'm');
        // One notch down: the first row straddles the toolbar, the fourth the footer.
        wheel(-1);
        // At GUI y 76 the click goes to the toolbar over the first row, not the row, so nothing is
        // pinned by it.
        click(60, 76);
        clickText("Popup");
        clickText("Markers");
        clickText("Scanning");
        SmSettings settings = SmSettings.get();
        assertFalse(settings.popup || settings.markers || settings.scanning);
        assertNull(StructureMemory.pinned());
        // The stronghold, fourth by distance, takes a click at y 175 on its part above the footer.
        click(60, 175);
        assertEquals("stronghold", StructureMemory.pinned().kind);
    }
}
