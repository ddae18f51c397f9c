package bribetro.structurememory.example;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import cpw.mods.fml.common.Loader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.init.Blocks;
import net.minecraft.server.integrated.IntegratedServer;

import org.lwjgl.input.Keyboard;

import bribetro.structurememory.forge.StructureMemoryForge;

/**
 * A short session of the mod in the stand-in game: this class does only the game's part (world, chunks,
 * ticks, frames, key presses); everything in between is the mod's own code.
 *
 * <p>Argument: the game folder (default {@code run}); the mod writes its config files under it.
 */
public final class Session {

    private static Minecraft game;

    private Session() {
    }

    public static void main(String[] args) throws Exception {
        File folder = new File(args.length > 0 ? args[0] : "run");
        game = new Minecraft(folder);
        Loader.load(StructureMemoryForge.class);

        // Join a single-player overworld and stand facing south.
        game.field_71437_Z = new IntegratedServer("Example World", 20261218L);
        WorldClient world = new WorldClient(0);
        game.func_71403_a(world);
        game.field_71439_g.func_70012_b(8.5, 64, 8.5, 0F, 0F);
        game.func_71407_l();

        // The chunks around the player arrive, then their blocks: a village a little to the south.
        for (int cx = -2; cx <= 2; cx++) {
            for (int cz = -2; cz <= 2; cz++) world.func_73158_c(cx, cz);
        }
        for (int i = 0; i < 5; i++) world.func_147465_d(4 + 2 * i, 64, 20, Blocks.field_150466_ao, 0, 3);
        for (int i = 0; i < 8; i++) world.func_147465_d(4 + i, 63, 24, Blocks.field_150458_ak, 0, 3);

        int tick = 0;
        while (game.field_71439_g.sounds.isEmpty() && tick < 200) {
            game.func_71407_l();
            tick++;
        }
        frame("Tick " + tick + ", HUD");

        press(Keyboard.KEY_N, 'n');
        frame("After N, HUD");

        press(Keyboard.KEY_M, 'm');
        frame("After M, memory screen");
        press(Keyboard.KEY_ESCAPE, '\0');
        System.out.println("Chat: " + game.field_71439_g.chat + ", sounds: " + game.field_71439_g.sounds);

        game.func_71403_a(null);
        game.func_71407_l();
        File[] files = new File(folder, "config/structurememory").listFiles((dir, name) -> name.startsWith("world-"));
        for (File file : files) {
            System.out.println("== " + file);
            System.out.println(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
    }

    private static void press(int key, char character) {
        Keyboard.addEvent(key, character, true);
        game.func_71407_l();
    }

    private static void frame(String title) {
        game.renderFrame(1.0F);
        List<String> drawn = game.field_71466_p.drawn;
        System.out.println("== " + title + ":");
        for (String text : drawn) {
            if (!text.trim().isEmpty()) System.out.println("   " + text);
        }
    }
}
