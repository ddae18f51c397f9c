// Stand-in for the game (Minecraft 1.7.10): see README. Keeps its text, takes typed characters and backspace
// while focused, and focuses on a click inside it.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

public class GuiTextField {

    private final FontRenderer font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String text = "";
    private boolean focused;
    private int color;

    public GuiTextField(FontRenderer font, int x, int y, int width, int height) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public String func_146179_b() {
        return text;
    }

    public void func_146180_a(String text) {
        this.text = text;
    }

    public void func_146185_a(boolean drawBackground) {
    }

    public void func_146193_g(int color) {
        this.color = color;
    }

    public void func_146195_b(boolean focused) {
        this.focused = focused;
    }

    public void func_146194_f() {
        font.func_78261_a(text, x, y, color);
    }

    public void func_146192_a(int mouseX, int mouseY, int button) {
        focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public boolean func_146201_a(char typedChar, int keyCode) {
        if (!focused) return false;
        // Only backspace and typing here, while the game's field also handles arrows, delete,
        // clipboard shortcuts and a length cap of 32 by default.
        if (keyCode == Keyboard.KEY_BACK) {
            if (!text.isEmpty()) text = text.substring(0, text.length() - 1);
            return true;
        }
        if (typedChar < ' ' || typedChar == 127 || typedChar == '\u00a7') return false;
        text += typedChar;
        return true;
    }

    public void func_146178_a() {
    }
}
