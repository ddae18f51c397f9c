// Stand-in for the game (Minecraft 1.7.10): see README. A chat message.
package net.minecraft.util;

public interface IChatComponent {

    /** The text as shown. */
    String func_150260_c();
}
