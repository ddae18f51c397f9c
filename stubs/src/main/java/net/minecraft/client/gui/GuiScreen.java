// Stand-in for the game (Minecraft 1.7.10 with Forge): see README. Takes mouse and keyboard events from the
// LWJGL queues as the game does, keeps the clipboard string, and draws tooltips as text.
package net.minecraft.client.gui;

import java.util.List;

import net.minecraft.client.Minecraft;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public class GuiScreen extends Gui {

    /**
     * A static string here, while the game's clipboard methods use the system clipboard.
     */
    private static String clipboard = "";

    public Minecraft field_146297_k;
    public int field_146294_l;
    public int field_146295_m;
    protected FontRenderer field_146289_q;

    /** setWorldAndResolution. */
    public void func_146280_a(Minecraft minecraft, int width, int height) {
        field_146297_k = minecraft;
        field_146289_q = minecraft.field_71466_p;
        field_146294_l = width;
        field_146295_m = height;
        func_73866_w_();
    }

    public void func_73866_w_() {
    }

    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
    }

    /** handleInput. */
    public void func_146269_k() {
        while (Mouse.next()) func_146274_d();
        while (Keyboard.next()) {
            if (Keyboard.getEventKeyState()) func_73869_a(Keyboard.getEventCharacter(), Keyboard.getEventKey());
        }
    }

    public void func_146274_d() {
        // Only presses reach func_73864_a here, while the game's handler also passes releases and
        // drags on.
        if (Mouse.getEventButtonState()) {
            int x = Mouse.getEventX() * field_146294_l / field_146297_k.field_71443_c;
            int y = field_146295_m - Mouse.getEventY() * field_146295_m / field_146297_k.field_71440_d - 1;
            func_73864_a(x, y, Mouse.getEventButton());
        }
    }

    protected void func_73864_a(int mouseX, int mouseY, int button) {
    }

    protected void func_73869_a(char typedChar, int keyCode) {
        if (keyCode == Keyboard.KEY_ESCAPE) field_146297_k.func_147108_a(null);
    }

    public void func_73876_c() {
    }

    public void func_146281_b() {
    }

    public boolean func_73868_f() {
        return true;
    }

    public static void func_146275_d(String text) {
        clipboard = text;
    }

    /** getClipboardString. */
    public static String func_146277_j() {
        return clipboard;
    }

    protected void drawHoveringText(List<String> lines, int x, int y, FontRenderer font) {
        for (int i = 0; i < lines.size(); i++) font.func_78261_a(lines.get(i), x + 12, y - 12 + i * 10, -1);
    }
}
