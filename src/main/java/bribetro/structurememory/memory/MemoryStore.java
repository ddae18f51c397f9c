package bribetro.structurememory.memory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.util.ChunkCoordinates;

import bribetro.structurememory.StructureMemory;

/**
 * Owns the discovery database for whatever world the player is in, and knows
 * how to put it on disk.
 *
 * <p>Everything lives in one file per world under {@code config/structurememory/}.
 */
public final class MemoryStore {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final Path ROOT =
            Minecraft.func_71410_x().field_71412_D.toPath().resolve("config").resolve("structurememory");

    /** Ticks of quiet after the last change before it hits the disk. */
    private static final int SAVE_DELAY_TICKS = 60;

    private static final MemoryStore INSTANCE = new MemoryStore();

    private final List<StructureRecord> records = new ArrayList<>();

    private String worldKey;
    /**
     * -1 means nothing is pending, 0 means save on the next tick, and a positive value is the
     * ticks still left to wait.
     */
    private int saveCountdown = -1;

    private MemoryStore() {
    }

    public static MemoryStore get() {
        return INSTANCE;
    }

    public List<StructureRecord> records() {
        return Collections.unmodifiableList(records);
    }

    public boolean isLoaded() {
        return worldKey != null;
    }

    /** Switch to whichever world the player just joined. */
    public void openWorld() {
        String key = currentWorldKey();
        // A matching key makes this a no-op, so repeated calls are cheap. The flush runs before
        // worldKey changes so old records land in the old file.
        if (key == null || key.equals(worldKey)) return;
        flush();
        worldKey = key;
        records.clear();

        Path file = fileFor(key);
        // The legacy file is adopted only when no keyed file exists yet. The second check covers
        // an adoption that found nothing or failed.
        if (!Files.exists(file)) adoptLegacyFile(file);
        if (!Files.exists(file)) return;

        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            List<StructureRecord> loaded = GSON.fromJson(reader, new TypeToken<List<StructureRecord>>() {}.getType());
            if (loaded != null) {
                // A hand-edited file can contain holes; drop them instead of dying later.
                loaded.removeIf(r -> r == null || r.kind == null || r.dimension == null);
                records.addAll(loaded);
            }
        } catch (Exception e) {
            StructureMemory.LOGGER.error("Could not read {}", file, e);
            // The unread records are kept aside rather than overwritten by the next save; if they
            // cannot be moved, the store stays closed and the next tick tries again.
            try {
                Files.move(file, file.resolveSibling(file.getFileName() + ".unreadable"), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException moveFailed) {
                worldKey = null;
            }
        }
    }

    /** Reopen the store when the current world key no longer matches the open one. */
    public void refreshWorldKey() {
        String key = currentWorldKey();
        if (key != null && !key.equals(worldKey)) {
            openWorld();
        }
    }

    /** Leave the current world, flushing anything that has not been written yet. */
    public void closeWorld() {
        flush();
        worldKey = null;
        records.clear();
    }

    // -- mutations ------------------------------------------------------------

    /**
     * Record a discovery, ignoring it when a record of the same kind already
     * sits close enough.
     *
     * @return the new record, or null when nothing was added
     */
    public StructureRecord remember(StructureKind kind, String dimension, int x, int y, int z) {
        if (worldKey == null) return null;
        // Merging compares only horizontal distance, ignoring y. The first record of the same kind
        // and dimension within the radius blocks the new one.
        if (findNear(kind, dimension, x, z, kind.mergeRadius()) != null) return null;

        StructureRecord record = new StructureRecord(kind, dimension, x, y, z, System.currentTimeMillis());
        records.add(record);
        markDirty();
        return record;
    }

    /** Record a waypoint the player dropped, which is never merged away. */
    public StructureRecord mark(String name, String dimension, int x, int y, int z) {
        if (worldKey == null) return null;
        StructureRecord record = new StructureRecord(StructureKind.CUSTOM, dimension, x, y, z,
                System.currentTimeMillis());
        record.name = name;
        records.add(record);
        markDirty();
        return record;
    }

    public StructureRecord findNear(StructureKind kind, String dimension, int x, int z, int radius) {
        // Squares are taken in long so distant coordinates cannot overflow int. A radius of 144
        // gives a limit of 20736.
        long limit = (long) radius * radius;
        for (StructureRecord record : records) {
            // record.kind holds the persisted id string, so it is compared with kind.id(), not the
            // enum.
            if (!record.kind.equals(kind.id())) continue;
            if (!record.dimension.equals(dimension)) continue;
            long dx = record.x - x;
            long dz = record.z - z;
            if (dx * dx + dz * dz <= limit) return record;
        }
        return null;
    }

    public void forget(StructureRecord record) {
        if (records.remove(record)) markDirty();
    }

    public void markDirty() {
        saveCountdown = SAVE_DELAY_TICKS;
    }

    // -- scheduling -----------------------------------------------------------

    /** Call once per client tick. Writes at most once per quiet spell. */
    public void tick() {
        // Each markDirty resets the count to 60, so a burst of changes is written once, 60 quiet
        // ticks after the last one.
        if (saveCountdown > 0) {
            saveCountdown--;
        } else if (saveCountdown == 0) {
            saveCountdown = -1;
            save();
        }
    }

    /** Write pending changes immediately. */
    public void flush() {
        // Writes only when a save is pending (countdown 0 or more), then clears it so tick does
        // not save the same state again.
        if (saveCountdown >= 0) {
            saveCountdown = -1;
            save();
        }
    }

    // -- disk -----------------------------------------------------------------

    private void save() {
        if (worldKey == null) return;
        Path file = fileFor(worldKey);

        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                GSON.toJson(records, writer);
            }
        } catch (IOException e) {
            StructureMemory.LOGGER.error("Could not write {}", file, e);
        }
    }

    private static Path fileFor(String key) {
        return ROOT.resolve(key + ".json");
    }

    /**
     * With an integrated server the key is the overworld seed; otherwise it is
     * derived from the world's spawn point.
     */
    private static String currentWorldKey() {
        Minecraft client = Minecraft.func_71410_x();
        if (client.func_71401_C() != null) {
            // Keyed by the hex of the overworld's seed (field_71305_c[0]).
            return "world-" + Long.toHexString(client.func_71401_C().field_71305_c[0].func_72905_C());
        }
        if (client.field_71441_e == null) return null;

        // No seed available on the client; fingerprint the world by its spawn point.
        ChunkCoordinates spawn = client.field_71441_e.func_72861_E();
        // Example spawn (1, 64, 2): 961 + 1984 + 2 = 2947, giving "world-b83". The mask keeps a
        // negative hash at 8 hex digits. Worlds that share a spawn point also share a file.
        long hash = spawn.field_71574_a * 31L * 31L + spawn.field_71572_b * 31L + spawn.field_71573_c;
        return "world-" + Long.toHexString(hash & 0xffffffffL);
    }

    private static String currentLabel() {
        Minecraft client = Minecraft.func_71410_x();
        ServerData server = client.func_147104_D();
        if (server != null) {
            return server.field_78847_a != null && !server.field_78847_a.isEmpty()
                    ? server.field_78847_a : server.field_78845_b;
        }
        return client.func_71401_C() == null ? "" : client.func_71401_C().func_71270_I();
    }

    /** Move an older file named after the server or world onto the keyed name. */
    private void adoptLegacyFile(Path target) {
        Minecraft client = Minecraft.func_71410_x();
        List<String> candidates = new ArrayList<>();
        ServerData server = client.func_147104_D();
        if (server != null) candidates.add(sanitise("server-" + server.field_78845_b));
        if (client.func_71401_C() != null) candidates.add(sanitise("world-" + client.func_71401_C().func_71270_I()));

        // The first existing candidate wins. If its move fails, the next candidate is tried.
        for (String name : candidates) {
            Path legacy = fileFor(name);
            if (!Files.exists(legacy)) continue;
            try {
                Files.createDirectories(target.getParent());
                Files.move(legacy, target);
                StructureMemory.LOGGER.info("Adopted {} as {}", legacy.getFileName(), target.getFileName());
                return;
            } catch (IOException e) {
                StructureMemory.LOGGER.error("Could not adopt {}", legacy, e);
            }
        }
    }

    private static String sanitise(String raw) {
        // Example: "server-Play.Example:25565" becomes "server-play.example_25565". Names longer
        // than 64 characters are cut to 64.
        String clean = raw.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9._-]", "_");
        return clean.length() > 64 ? clean.substring(0, 64) : clean;
    }
}
