// Stand-in for the game (Minecraft 1.7.10): see README.
package net.minecraft.util;

/**
 * Clamps a float or int between min and max.
 */
public class MathHelper {

    public static float func_76131_a(float value, float min, float max) {
        return value < min ? min : value > max ? max : value;
    }

    public static int func_76125_a(int value, int min, int max) {
        return value < min ? min : value > max ? max : value;
    }
}
