// Stand-in for LWJGL 2 (as the game ships it): see README. The pointer, in display pixels from the bottom
// left, and a queue of button and wheel events that the host fills.
package org.lwjgl.input;

import java.util.ArrayDeque;

public class Mouse {

    private static final ArrayDeque<int[]> QUEUE = new ArrayDeque<int[]>();
    private static int x;
    private static int y;
    private static int[] event;

    public static void setCursorPosition(int newX, int newY) {
        x = newX;
        y = newY;
    }

    public static int getX() {
        return x;
    }

    public static int getY() {
        return y;
    }

    /** Host side: a button (-1 for none) goes down or up, or the wheel turns, where the pointer is. */
    public static void addEvent(int button, boolean down, int wheel) {
        QUEUE.add(new int[]{button, down ? 1 : 0, x, y, wheel});
    }

    public static boolean next() {
        event = QUEUE.poll();
        return event != null;
    }

    public static int getEventButton() {
        return event[0];
    }

    public static boolean getEventButtonState() {
        return event[1] == 1;
    }

    public static int getEventX() {
        return event[2];
    }

    public static int getEventY() {
        return event[3];
    }

    public static int getEventDWheel() {
        return event[4];
    }
}
