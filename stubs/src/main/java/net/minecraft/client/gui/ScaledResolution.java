// Stand-in for the game (Minecraft 1.7.10): see README. The largest GUI scale that keeps at least 320x240.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class ScaledResolution {

    private final int scale;
    private final int width;
    private final int height;

    public ScaledResolution(Minecraft minecraft, int displayWidth, int displayHeight) {
        int s = 1;
        while (displayWidth / (s + 1) >= 320 && displayHeight / (s + 1) >= 240) s++;
        scale = s;
        width = (int) Math.ceil(displayWidth / (double) s);
        height = (int) Math.ceil(displayHeight / (double) s);
    }

    public int func_78325_e() {
        return scale;
    }

    public int func_78326_a() {
        return width;
    }

    public int func_78328_b() {
        return height;
    }
}
