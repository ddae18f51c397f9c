// Stand-in for the game (Minecraft 1.7.10 with Forge): see README. Holds what the mod reads, shows screens,
// and runs client ticks and frames the way the game does; it renders nothing.
package net.minecraft.client;

import java.io.File;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.TickEvent;
import net.minecraft.client.audio.SoundHandler;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.settings.GameSettings;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.server.integrated.IntegratedServer;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class Minecraft {

    private static Minecraft instance;

    public WorldClient field_71441_e;
    public EntityClientPlayerMP field_71439_g;
    public final File field_71412_D;
    public final FontRenderer field_71466_p = new FontRenderer();
    public GuiScreen field_71462_r;
    public final GameSettings field_71474_y = new GameSettings();
    public int field_71443_c = 854;
    public int field_71440_d = 480;
    /** theIntegratedServer, while in single player. */
    public IntegratedServer field_71437_Z;
    /** currentServerData, while on a server. */
    public ServerData field_71422_O;
    private final TextureManager textureManager = new TextureManager();
    private final SoundHandler soundHandler = new SoundHandler();

    public Minecraft(File dataDir) {
        field_71412_D = dataDir;
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public IntegratedServer func_71401_C() {
        return field_71437_Z;
    }

    public ServerData func_147104_D() {
        return field_71422_O;
    }

    public TextureManager func_110434_K() {
        return textureManager;
    }

    public SoundHandler func_147118_V() {
        return soundHandler;
    }

    /** loadWorld: joins the world with a new player, or with null leaves it. */
    public void func_71403_a(WorldClient world) {
        field_71441_e = world;
        field_71439_g = world == null ? null : new EntityClientPlayerMP();
        if (world == null) {
            field_71437_Z = null;
            field_71422_O = null;
        }
    }

    public void func_147108_a(GuiScreen screen) {
        if (field_71462_r != null) field_71462_r.func_146281_b();
        field_71462_r = screen;
        if (screen != null) {
            ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
            screen.func_146280_a(this, resolution.func_78326_a(), resolution.func_78328_b());
        }
    }

    /** runTick: input goes to the open screen, or else key presses to the key bindings. */
    public void func_71407_l() {
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (field_71462_r != null) {
            field_71462_r.func_146269_k();
            if (field_71462_r != null) field_71462_r.func_73876_c();
        } else {
            while (Mouse.next()) {
                // In game, clicks and the wheel act on the world, which the mod does not watch.
            }
            while (Keyboard.next()) {
                if (Keyboard.getEventKeyState()) KeyBinding.func_74507_a(Keyboard.getEventKey());
            }
        }
        FMLCommonHandler.instance().bus().post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** One frame, as EntityRenderer draws it: the HUD in a world, then the open screen at the pointer. */
    public void renderFrame(float partialTicks) {
        field_71466_p.clear();
        ScaledResolution resolution = new ScaledResolution(this, field_71443_c, field_71440_d);
        if (field_71441_e != null) {
            MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(partialTicks, resolution,
                    RenderGameOverlayEvent.ElementType.ALL));
        }
        if (field_71462_r != null) {
            int width = resolution.func_78326_a();
            int height = resolution.func_78328_b();
            field_71462_r.func_73863_a(Mouse.getX() * width / field_71443_c,
                    height - Mouse.getY() * height / field_71440_d - 1, partialTicks);
        }
    }
}
