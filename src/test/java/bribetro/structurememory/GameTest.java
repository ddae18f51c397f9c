package bribetro.structurememory;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import cpw.mods.fml.common.Loader;
import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.init.Blocks;
import net.minecraft.server.integrated.IntegratedServer;

import org.junit.Before;
import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

import bribetro.structurememory.forge.StructureMemoryForge;
import bribetro.structurememory.memory.MemoryStore;
import bribetro.structurememory.memory.StructureRecord;

/**
 * Plays the game's part for the tests: one stand-in game per JVM with the mod loaded as the game loads it, and
 * a fresh start (no world, no files, settings read anew) before each test.
 */
public abstract class GameTest {

    /** The stand-in's 854x480 display gives a GUI scale of 2 (427x240). */
    private static final int SCALE = 2;

    protected static Minecraft game;
    protected static File config;
    protected WorldClient world;
    /** The single-player seed; the world file is world-(seed in hex).json. */
    protected long seed;

    @Before
    public void freshStart() throws Exception {
        if (game == null) {
            File folder = Files.createTempDirectory("structurememory").toFile();
            config = new File(folder, "config/structurememory");
            game = new Minecraft(folder);
            Loader.load(StructureMemoryForge.class);
        }
        game.func_147108_a(null);
        game.func_71403_a(null);
        game.field_71474_y.field_74319_N = false;
        tick(1);
        while (Keyboard.next() || Mouse.next()) {
            // dropped
        }
        Mouse.setCursorPosition(0, 0);
        File[] files = config.listFiles();
        for (int i = 0; files != null && i < files.length; i++) Files.delete(files[i].toPath());
        restartSettings();
        GuiScreen.func_146275_d("");
        seed = 1L;
    }

    /** Drops the settings the mod has read, as a restart of the game does. */
    protected static void restartSettings() throws ReflectiveOperationException {
        Field settings = SmSettings.class.getDeclaredField("instance");
        settings.setAccessible(true);
        settings.set(null, null);
    }

    /** Joins single player in a dimension with these records, standing at 0.5 64 0.5 facing south. */
    protected void join(int dimension, String... records) throws IOException {
        if (records.length > 0) write("world-" + Long.toHexString(seed) + ".json", "[" + String.join(",", records) + "]");
        game.field_71437_Z = new IntegratedServer("Test World", seed);
        enter(dimension);
        tick(1);
    }

    /** Puts a new world of this dimension in place, as joining and changing dimension do, with no tick. */
    protected void enter(int dimension) {
        world = new WorldClient(dimension);
        game.func_71403_a(world);
        player().func_70012_b(0.5, 64, 0.5, 0F, 0F);
    }

    /** A record at height 64 as the world file holds it; extra holds more "key":value fields. */
    protected static String record(String kind, String dimension, int x, int z, int minutesAgo, String... extra) {
        return "{\"kind\":\"" + kind + "\",\"dimension\":\"" + dimension + "\",\"x\":" + x + ",\"y\":64,\"z\":" + z
                + ",\"discoveredAt\":" + (System.currentTimeMillis() - minutesAgo * 60000L)
                + (extra.length > 0 ? "," + String.join(",", extra) : "") + "}";
    }

    protected static EntityClientPlayerMP player() {
        return game.field_71439_g;
    }

    protected static List<StructureRecord> records() {
        return MemoryStore.get().records();
    }

    /** Loads the 5x5 chunks around a chunk; the blocks are set afterwards, as the game fills them. */
    protected void loadChunks(int chunkX, int chunkZ) {
        for (int cx = chunkX - 2; cx <= chunkX + 2; cx++) {
            for (int cz = chunkZ - 2; cz <= chunkZ + 2; cz++) world.func_73158_c(cx, cz);
        }
    }

    /** Five doors at height y and eight farmland below, from x z on. */
    protected void village(int x, int y, int z) {
        place(Blocks.field_150466_ao, 0, 5, x, y, z);
        place(Blocks.field_150458_ak, 0, 8, x, y - 1, z + 2);
    }

    /** Sets count blocks in rows of 8 along x, from x z upward in z. */
    protected void place(Block block, int meta, int count, int x, int y, int z) {
        for (int i = 0; i < count; i++) world.func_147465_d(x + i % 8, y, z + i / 8, block, meta, 3);
    }

    protected static void tick(int count) {
        for (int i = 0; i < count; i++) game.func_71407_l();
    }

    protected static void press(int key, char character) {
        Keyboard.addEvent(key, character, true);
        tick(1);
    }

    protected static void type(String text) {
        for (char c : text.toCharArray()) Keyboard.addEvent(0, c, true);
        tick(1);
    }

    /** Draws a frame with the pointer where it is; what it drew, a line a text. */
    protected static String frame() {
        game.renderFrame(1.0F);
        return String.join("\n", game.field_71466_p.drawn);
    }

    /** Puts the pointer on the first text that the frame drew with this fragment. */
    protected static void hover(String fragment) {
        frame();
        int[] at = game.field_71466_p.find(fragment);
        pointAt(at[0] + 1, at[1] + 1);
    }

    protected static void pointAt(int x, int y) {
        Mouse.setCursorPosition(x * SCALE, game.field_71440_d - (y + 1) * SCALE);
    }

    /** A left click at GUI coordinates, on what the last frame drew, handled in the next tick. */
    protected static void click(int x, int y) {
        frame();
        pointAt(x, y);
        Mouse.addEvent(0, true, 0);
        tick(1);
    }

    /** A click on the first text that the frame drew with this fragment. */
    protected static void clickText(String fragment) {
        frame();
        int[] at = game.field_71466_p.find(fragment);
        click(at[0] + 1, at[1] + 1);
    }

    /** Turns the wheel, one event a notch: up for positive notches. */
    protected static void wheel(int notches) {
        for (int i = 0; i < Math.abs(notches); i++) Mouse.addEvent(-1, false, Integer.signum(notches) * 120);
        tick(1);
    }

    protected static void write(String name, String text) throws IOException {
        Files.createDirectories(config.toPath());
        Files.write(new File(config, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    protected static String read(String name) throws IOException {
        File file = new File(config, name);
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : null;
    }
}
