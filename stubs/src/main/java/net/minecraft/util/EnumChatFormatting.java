// Stand-in for the game (Minecraft 1.7.10): see README. Each value is the section sign and its code.
package net.minecraft.util;

public enum EnumChatFormatting {
    DARK_GRAY('8'),
    GRAY('7');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
