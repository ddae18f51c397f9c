// Stand-in for LWJGL 2 (as the game ships it): see README. A queue of key events that the host fills; the
// key constants keep LWJGL's values.
package org.lwjgl.input;

import java.util.ArrayDeque;

public class Keyboard {

    public static final int KEY_ESCAPE = 1;
    public static final int KEY_BACK = 14;
    public static final int KEY_N = 49;
    public static final int KEY_M = 50;

    private static final ArrayDeque<Object[]> QUEUE = new ArrayDeque<Object[]>();
    private static Object[] event;

    /** Host side: a key goes down (or up). */
    public static void addEvent(int key, char character, boolean down) {
        QUEUE.add(new Object[]{key, character, down});
    }

    public static boolean next() {
        event = QUEUE.poll();
        return event != null;
    }

    public static int getEventKey() {
        return (Integer) event[0];
    }

    public static char getEventCharacter() {
        return (Character) event[1];
    }

    public static boolean getEventKeyState() {
        return (Boolean) event[2];
    }
}
