// Stand-in for the game (Minecraft 1.7.10): see README. Nothing is rendered.
package net.minecraft.client.gui;

public class Gui {

    public static void func_73734_a(int left, int top, int right, int bottom, int color) {
    }
}
