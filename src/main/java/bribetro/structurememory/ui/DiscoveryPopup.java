/*
 * Keeps at most one StructureRecord in static state and draws it as a centred card that fades in,
 * holds and fades out by wall-clock milliseconds. show replaces any current card and restarts its
 * timer. render must be called every frame with the screen size and drops the card once 3550 ms
 * have passed. Time keeps running while the card is not drawn.
 */
package bribetro.structurememory.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;

import bribetro.structurememory.memory.StructureRecord;

/**
 * A small, translucent "structure found" card.
 *
 * <p>It is not a screen and does not grab the mouse. It is hidden while a
 * screen is open or the GUI is hidden.
 */
public final class DiscoveryPopup {

    /**
     * Durations in milliseconds; their sum is the card's total lifetime.
     */
    private static final long FADE_IN = 250;
    private static final long HOLD = 2600;
    private static final long FADE_OUT = 700;

    /**
     * Shared by all callers, so a new discovery replaces the card being shown.
     */
    private static StructureRecord shown;
    private static long shownAt;

    private DiscoveryPopup() {}

    /** Show the card for a freshly recorded structure. */
    public static void show(StructureRecord record) {
        shown = record;
        shownAt = System.currentTimeMillis();
    }

    public static void clear() {
        shown = null;
    }

    /** Draw the card while it has time left. */
    public static void render(int screenW, int screenH) {
        if (shown == null) return;

        long age = System.currentTimeMillis() - shownAt;
        long total = FADE_IN + HOLD + FADE_OUT;
        // Expiry is checked before the screen test, so the card runs out even while it is not
        // drawn.
        if (age > total) {
            shown = null;
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71462_r != null || mc.field_71474_y.field_74319_N) return;

        float alpha;
        // At age 125 alpha is 0.5; at age 3200 it is (3550 - 3200) / 700 = 0.5; smoothstep leaves
        // 0.5 at 0.5.
        if (age < FADE_IN) alpha = age / (float) FADE_IN;
        else if (age > FADE_IN + HOLD) alpha = (total - age) / (float) FADE_OUT;
        else alpha = 1f;
        alpha = Math.min(1f, alpha);
        // Smoothstep easing of the fade.
        alpha = alpha * alpha * (3f - 2f * alpha);

        FontRenderer font = mc.field_71466_p;
        String headline = shown.kind().displayName();
        String coords = shown.coordinateString();

        int iconSize = 16;
        int height = 30;
        // Text width plus 40 pixels of padding, capped at the screen width minus 16.
        int width = Math.min(screenW - 16,
                40 + Math.max(font.func_78256_a(headline),
                        font.func_78256_a(coords)));

        int left = (screenW - width) / 2;
        // At alpha 0 the card sits 5 pixels lower and rises to its rest position as it fades in.
        int top = Math.max(4, screenH / 12) + Math.round((1f - alpha) * 5f);

        Ui.roundedRect(left, top, width, height, 8,
                Ui.alpha(0x121218, 0.78f * alpha));

        Ui.item(shown.kind().icon(), left + 10, top + (height - iconSize) / 2);

        // Text starts past the 16-pixel icon drawn 10 pixels in from the left edge.
        int textLeft = left + 34;
        // The font renderer draws an alpha below 4 of 255 opaque, so text keeps at least 0.02.
        float textAlpha = Math.max(0.02f, alpha);
        font.func_78261_a(headline, textLeft, top + 7,
                Ui.scaleAlpha(Ui.TEXT, textAlpha));
        font.func_78261_a(coords, textLeft, top + 17,
                Ui.scaleAlpha(Ui.TEXT_MUTED, textAlpha));
    }
}
