/*
 * Builds block layouts in fresh worlds and checks which structure kinds the mod records from them.
 * Blocks go in only after their chunks are loaded, then ticks let the scan run, and each assertion
 * reads the store's records: kind ids, counts or coordinates.
 */
package bribetro.structurememory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import net.minecraft.init.Blocks;
import net.minecraft.server.integrated.IntegratedServer;

import org.junit.Test;
import org.lwjgl.input.Keyboard;

import bribetro.structurememory.memory.StructureRecord;

/** The structure rules, merging, and the reach and height checks the scanner rests on. */
public class DetectionRulesTest extends GameTest {

    /** Joins a fresh world of this dimension, builds beside the player and ticks: the kinds then remembered. */
    private String detect(int dimension, Runnable build) throws Exception {
        // Starts fresh itself since one test calls it many times; ids are joined with no
        // separator, so an empty result means nothing was found.
        freshStart();
        join(dimension);
        loadChunks(0, 0);
        build.run();
        tick(30);
        StringBuilder kinds = new StringBuilder();
        for (StructureRecord record : records()) kinds.append(record.kind);
        return kinds.toString();
    }

    @Test
    public void eachKindIsFoundByItsRulesAndNotShortOfThem() throws Exception {
        assertEquals("village", detect(0, () -> village(0, 64, 0)));
        // Four of the village's doors instead of five stay short of its rule.
        assertEquals("", detect(0, () -> {
            place(Blocks.field_150466_ao, 0, 4, 0, 64, 0);
            place(Blocks.field_150458_ak, 0, 8, 0, 63, 2);
        }));
        // Eight of the first block and four of the second, both at meta 1, make a pyramid.
        assertEquals("desert_pyramid", detect(0, () -> {
            place(Blocks.field_150322_A, 1, 8, 0, 64, 0);
            place(Blocks.field_150406_ce, 1, 4, 0, 65, 0);
        }));
        // Only meta 1 counts toward the pyramid.
        assertEquals("", detect(0, () -> {
            place(Blocks.field_150322_A, 0, 8, 0, 64, 0);
            place(Blocks.field_150406_ce, 1, 4, 0, 65, 0);
        }));
        assertEquals("jungle_temple", detect(0, () -> {
            place(Blocks.field_150341_Y, 0, 40, 0, 64, 0);
            place(Blocks.field_150479_bC, 0, 1, 0, 65, 0);
        }));
        assertEquals("jungle_temple", detect(0, () -> {
            place(Blocks.field_150341_Y, 0, 40, 0, 64, 0);
            place(Blocks.field_150320_F, 0, 1, 0, 65, 0);
        }));
        assertEquals("swamp_hut", detect(0, () -> {
            place(Blocks.field_150383_bp, 0, 1, 0, 65, 0);
            place(Blocks.field_150344_f, 1, 12, 0, 64, 0);
            place(Blocks.field_150422_aJ, 0, 4, 0, 63, 0);
        }));
        // Three routes to a stronghold: three of one block alone, or 220 base blocks, laid by
        // place in 28 rows of eight, with two or twelve of an extra block.
        assertEquals("stronghold", detect(0, () -> place(Blocks.field_150378_br, 0, 3, 0, 64, 0)));
        assertEquals("stronghold", detect(0, () -> {
            place(Blocks.field_150417_aV, 0, 220, 0, 64, 0);
            place(Blocks.field_150418_aU, 0, 2, 0, 65, 0);
        }));
        assertEquals("stronghold", detect(0, () -> {
            place(Blocks.field_150417_aV, 0, 220, 0, 64, 0);
            place(Blocks.field_150411_aY, 0, 12, 0, 65, 0);
        }));
        assertEquals("mineshaft", detect(0, () -> {
            place(Blocks.field_150448_aq, 0, 16, 0, 64, 0);
            place(Blocks.field_150422_aJ, 0, 8, 0, 65, 0);
            place(Blocks.field_150321_G, 0, 2, 0, 66, 0);
        }));
    }

    @Test
    public void findsOfAKindMergeWithinItsRadiusButWaypointsNever() throws Exception {
        join(0);
        loadChunks(0, 0);
        village(0, 64, 0);
        tick(20);
        // 100 blocks east of the first: inside the village radius of 112.
        player().func_70012_b(100.5, 64, 0.5, 0F, 0F);
        loadChunks(6, 0);
        village(100, 64, 0);
        tick(20);
        assertEquals(1, records().size());
        // 125 blocks south of the first: outside it.
        player().func_70012_b(0.5, 64, 125.5, 0F, 0F);
        loadChunks(0, 7);
        village(0, 64, 125);
        tick(20);
        assertEquals(2, records().size());

        // Two N presses handled in one tick make two waypoints at the same spot that do not merge,
        // named by their places in the list.
        Keyboard.addEvent(Keyboard.KEY_N, 'n', true);
        press(Keyboard.KEY_N, 'n');
        assertEquals("Marker 3 Marker 4", records().get(2).displayName() + " " + records().get(3).displayName());
    }

    @Test
    public void onlyPartsBesideThePlayerAndWithinEightBlocksOfItsHeightCount() throws Exception {
        join(0);
        loadChunks(0, 0);
        // In the window but two chunks away, and beside the player but 14 blocks below it.
        village(36, 64, 0);
        village(0, 50, 0);
        tick(30);
        assertTrue(records().isEmpty());
        // At height 58 the y 50 village is eight below, just inside, and is found in the chunks
        // already loaded.
        player().func_70012_b(0.5, 58, 0.5, 0F, 0F);
        tick(10);
        assertEquals("village", records().get(0).kind);
    }

    @Test
    public void chunksThatArriveInTheJoiningTickAreScanned() throws Exception {
        // Unlike join, no tick runs between entering and filling the chunks, so the scan must
        // still pick them up.
        game.field_71437_Z = new IntegratedServer("Test World", seed);
        enter(0);
        loadChunks(0, 0);
        village(2, 64, 4);
        tick(40);
        assertEquals(1, records().size());
    }

    @Test
    public void aNewDimensionIsScannedAfreshWithoutTheOldTallies() throws Exception {
        join(0);
        loadChunks(0, 0);
        village(2, 64, 4);
        tick(30);
        // The game puts the Nether in place without passing through no world.
        enter(-1);
        loadChunks(0, 0);
        place(Blocks.field_150385_bj, 0, 120, 0, 63, 0);
        place(Blocks.field_150386_bk, 0, 10, 0, 64, 0);
        tick(40);
        StringBuilder found = new StringBuilder();
        for (StructureRecord record : records()) {
            found.append(record.kind).append(' ').append(record.dimension).append(';');
        }
        // The overworld village keeps dimension 0 and only one fortress is added for -1, so counts
        // made before the switch do not spill into the Nether.
        assertEquals("village 0;nether_fortress -1;", found.toString());
    }

    @Test
    public void negativeCoordinatesLandInTheirChunksAndCentre() throws Exception {
        join(0);
        player().func_70012_b(-10.5, 64, -20.5, 0F, 0F);
        loadChunks(0, 0);
        village(-20, 64, -30);
        tick(20);
        // The expected centre is what Java integer division of summed part coordinates by the 13
        // parts gives, rounding toward zero: x sums to -222, and -222/13 is -17 where flooring
        // gives -18; z sums to -374, giving -28.
        assertEquals("-17 63 -28", records().get(0).coordinateString());
    }
}
