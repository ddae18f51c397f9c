// Stand-in for LWJGL 2 (as the game ships it): see README. Nothing is rendered; the constant keeps its value.
package org.lwjgl.opengl;

public class GL11 {

    public static final int GL_SCISSOR_TEST = 3089;

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glScissor(int x, int y, int width, int height) {
    }
}
