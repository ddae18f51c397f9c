package bribetro.structurememory;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.util.StatCollector;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.input.Keyboard;

import bribetro.structurememory.memory.MemoryStore;
import bribetro.structurememory.memory.StructureRecord;
import bribetro.structurememory.memory.StructureScanner;
import bribetro.structurememory.ui.DiscoveryPopup;
import bribetro.structurememory.ui.MemoryScreen;
import bribetro.structurememory.ui.WorldMarkers;

/**
 * Loader-independent logic. The Forge entry point routes its events here as
 * plain method calls, so the loader class stays trivial.
 */
public final class StructureMemory {

    public static final String MOD_ID = "structurememory";

    public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

    public static final KeyBinding OPEN_KEY =
            new KeyBinding("key.structurememory.open", Keyboard.KEY_M, "key.categories.misc");

    public static final KeyBinding MARK_KEY =
            new KeyBinding("key.structurememory.mark", Keyboard.KEY_N, "key.categories.misc");

    private static final StructureScanner SCANNER =
            new StructureScanner(StructureMemory::announce);

    /** The world whose chunks the scanner holds; chunks from another world start it afresh. */
    private static World scannedWorld;

    /** Currently pinned record. Not saved. */
    private static StructureRecord pinned;

    private StructureMemory() {
    }

    // -- event routing --------------------------------------------------------

    public static void chunkLoaded(Chunk chunk) {
        // Joining or changing dimension brings chunks from a new world, so the old world's queue
        // and tallies go, while chunks already queued for this world are kept.
        if (chunk.field_76637_e != scannedWorld) {
            SCANNER.reset();
            scannedWorld = chunk.field_76637_e;
        }
        if (SmSettings.get().scanning) SCANNER.enqueue(chunk.func_76632_l());
    }

    /**
     * Expects to run once per client tick. Leaving a world and joining one are both detected by
     * polling the world field, not by events.
     */
    public static void clientTick(Minecraft client) {
        MemoryStore store = MemoryStore.get();
        // Teardown runs only on the loaded-to-empty transition, so it happens once per exit.
        // closeWorld flushes pending records before the scanner and pin are dropped.
        if (client.field_71441_e == null) {
            if (store.isLoaded()) {
                store.closeWorld();
                SCANNER.reset();
                scannedWorld = null;
                DiscoveryPopup.clear();
                pinned = null;
            }
            return;
        }
        // Opening, or reopening when the world key changed, comes before store.tick so a pending
        // countdown always belongs to the store's current key.
        if (!store.isLoaded()) {
            store.openWorld();
        } else {
            store.refreshWorldKey();
        }
        store.tick();

        if (SmSettings.get().scanning) SCANNER.tick(client);

        // The loops drain every press queued since the last tick, so fast repeated presses are not
        // lost.
        while (OPEN_KEY.func_151468_f()) {
            client.func_147108_a(new MemoryScreen());
        }
        while (MARK_KEY.func_151468_f()) {
            markHere(client, "");
        }
    }

    public static void renderHud(int width, int height, float ticks) {
        WorldMarkers.render(width, height, ticks);
        DiscoveryPopup.render(width, height);
    }

    // -- actions --------------------------------------------------------------

    /**
     * Drop a waypoint where the player stands. An empty name falls back to a
     * numbered default label.
     *
     * @return the new record, or null when there is no world to put it in
     */
    public static StructureRecord markHere(Minecraft client, String name) {
        if (client.field_71439_g == null || client.field_71441_e == null) return null;

        // The default number is the total record count across all kinds plus one: with 4 records
        // the label gets 5. After a forget, numbers can repeat.
        String title = name == null || name.trim().isEmpty()
                ? StatCollector.func_74837_a("structurememory.marker.default",
                        MemoryStore.get().records().size() + 1)
                : name;

        // Positions are floored rather than cast, so negatives round down: -0.5 becomes -1, where
        // a cast would give 0.
        StructureRecord record = MemoryStore.get().mark(
                title,
                String.valueOf(client.field_71441_e.field_73011_w.field_76574_g),
                (int) Math.floor(client.field_71439_g.field_70165_t),
                (int) Math.floor(client.field_71439_g.field_70163_u),
                (int) Math.floor(client.field_71439_g.field_70161_v));

        if (record != null) {
            DiscoveryPopup.show(record);
            client.field_71439_g.func_85030_a("random.orb", 0.35F, 1.9F);
        }
        return record;
    }

    /** The pinned record, if any. */
    public static StructureRecord pinned() {
        return pinned;
    }

    /** Pin a record, or unpin it when it is already pinned. */
    public static void pin(StructureRecord record) {
        // The comparison is by reference, so an equal but distinct record pins instead of toggling
        // off.
        pinned = record == pinned ? null : record;
    }

    /** Called by the scanner for every new discovery. */
    private static void announce(StructureRecord record) {
        DiscoveryPopup.show(record);
        Minecraft client = Minecraft.func_71410_x();
        if (client.field_71439_g != null) {
            client.field_71439_g.func_85030_a("random.orb", 0.35F, 1.6F);
        }
    }
}
