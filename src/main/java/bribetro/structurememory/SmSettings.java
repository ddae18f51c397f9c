/*
 * Holds three client toggles, read lazily from a JSON file on the first get() and written back
 * only when save() is called. The static instance is shared, so every caller sees the same object
 * and its field edits until they are saved. A missing, empty or unreadable file yields defaults in
 * which every toggle is true.
 */
package bribetro.structurememory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

/** Player-facing toggles, stored as JSON under the config folder. */
public final class SmSettings {

    /**
     * Pretty printing writes one field per line.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final Path FILE =
            Minecraft.func_71410_x().field_71412_D.toPath()
                    .resolve("config").resolve("structurememory").resolve("settings.json");

    private static SmSettings instance;

    /** Scan loaded chunks for structures. */
    public boolean scanning = true;
    /** Draw world markers. */
    public boolean markers = true;
    /** Show the discovery popup. */
    public boolean popup = true;

    public static SmSettings get() {
        // Loading happens only on the first call; later calls return the same cached object.
        if (instance == null) instance = load();
        return instance;
    }

    private static SmSettings load() {
        if (Files.exists(FILE)) {
            try (Reader reader = Files.newBufferedReader(FILE, StandardCharsets.UTF_8)) {
                // Gson returns null for an empty file, which falls through to defaults; keys
                // absent from the JSON keep their initialised value of true.
                SmSettings loaded = GSON.fromJson(reader, SmSettings.class);
                if (loaded != null) return loaded;
            } catch (Exception e) {
                // The bad file is left in place, so the next save() overwrites it.
                StructureMemory.LOGGER.error("Could not read {}", FILE, e);
            }
        }
        return new SmSettings();
    }

    public void save() {
        try {
            // Creates the config/structurememory folder on the first write.
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (Exception e) {
            // On failure the in-memory toggles remain in effect for the session.
            StructureMemory.LOGGER.error("Could not write {}", FILE, e);
        }
    }
}
