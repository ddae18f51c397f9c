// Stand-in for the game (Minecraft 1.7.10): see README. Nothing is rendered.
package net.minecraft.client.renderer;

public class RenderHelper {

    public static void func_74520_c() {
    }

    public static void func_74518_a() {
    }
}
