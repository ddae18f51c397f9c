// Stand-in for the game (Minecraft 1.7.10): see README. Draws nothing; keeps the text drawn, where and in
// which colour, so the host can read back what a frame showed. Every character is 6 pixels wide.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class FontRenderer {

    public final List<String> drawn = new ArrayList<String>();
    public final List<Integer> colors = new ArrayList<Integer>();
    private final List<int[]> positions = new ArrayList<int[]>();

    public int func_78256_a(String text) {
        return text.length() * 6;
    }

    public int func_78261_a(String text, int x, int y, int color) {
        drawn.add(text);
        positions.add(new int[]{x, y});
        // As in the game, a colour whose alpha is below 4 is drawn opaque.
        colors.add((color & 0xFC000000) == 0 ? color | 0xFF000000 : color);
        return x + func_78256_a(text);
    }

    /** Where the first text holding this fragment was drawn, or null. */
    public int[] find(String fragment) {
        for (int i = 0; i < drawn.size(); i++) {
            if (drawn.get(i).contains(fragment)) return positions.get(i);
        }
        return null;
    }

    public void clear() {
        drawn.clear();
        colors.clear();
        positions.clear();
    }
}
