package bribetro.structurememory.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;

import org.lwjgl.opengl.GL11;

/**
 * Low-level 2D drawing helpers.
 *
 * <p>Vanilla's GuiScreen only gives axis-aligned solid fills. These helpers add rounded panels, item rendering and
 * clipped sub-rectangles using stock client classes.
 */
public final class Ui {

    /** Deep translucent panel surface. */
    public static final int PANEL = 0xF2121218;
    /** Barely-there outer glow that grounds a floating panel. */
    public static final int PANEL_SHADOW = 0x40000000;
    /** Soft inset surface for search field, chips and row highlight. */
    public static final int SURFACE = 0x14FFFFFF;
    public static final int SURFACE_HOVER = 0x26FFFFFF;
    /** Hairline divider. Alpha-only so dividers read correctly over any panel colour. */
    public static final int SEPARATOR = 0x1AFFFFFF;

    public static final int TEXT = 0xFFEDEDF2;
    public static final int TEXT_MUTED = 0xFF8E8EA0;
    /** Accent for the active/pinned element. */
    public static final int ACCENT = 0xFF6FD3E8;
    public static final int ACCENT_SURFACE = 0x336FD3E8;

    private Ui() {
    }

    /**
     * Fills a rounded rectangle as a middle band plus one strip per corner row, inset along a quarter circle.
     *
     * <p>The radius is clamped to half the smaller side so tiny controls never over-round.
     */
    public static void roundedRect(int x, int y, int width, int height, int radius, int color) {
        // Empty or negative sizes draw nothing.
        if (width <= 0 || height <= 0) {
            return;
        }
        // The radius is capped at half the shorter side. A 16x16 button with radius 10 is drawn
        // with radius 8.
        int r = Math.min(radius, Math.min(width, height) / 2);
        // The middle band covers every row except the top r and the bottom r. Those rows are
        // filled one pixel high, so no pixel is drawn twice, which would double the alpha.
        Gui.func_73734_a(x, y + r, x + width, y + height - r, color);
        for (int row = 0; row < r; row++) {
            // Pixel at distance (r - row) from the corner centre is inside only after this much horizontal inset.
            double dy = r - row - 0.5;
            int inset = r - (int) Math.round(Math.sqrt(r * r - dy * dy));
            Gui.func_73734_a(x + inset, y + row, x + width - inset, y + row + 1, color);
            Gui.func_73734_a(x + inset, y + height - row - 1, x + width - inset, y + height - row, color);
        }
    }

    /** A solid fill that extends the full requested size; used for separators and bars. */
    public static void rect(int x, int y, int width, int height, int color) {
        Gui.func_73734_a(x, y, x + width, y + height, color);
    }

    /** Renders an item icon at the given top-left coordinate using vanilla's item renderer. */
    public static void item(ItemStack stack, int x, int y) {
        if (stack == null) {
            return;
        }
        Minecraft mc = Minecraft.func_71410_x();
        RenderHelper.func_74520_c();
        RenderItem.getInstance().func_82406_b(mc.field_71466_p, mc.func_110434_K(), stack, x, y);
        RenderHelper.func_74518_a();
    }

    /**
     * Clips drawing to a screen-coordinate rectangle, used for the scrolling list.
     * Must be paired with {@link #endClip()}.
     */
    public static void beginClip(int x, int y, int right, int bottom) {
        Minecraft mc = Minecraft.func_71410_x();
        ScaledResolution res = new ScaledResolution(mc, mc.field_71443_c, mc.field_71440_d);
        int scale = res.func_78325_e();
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        // GL scissor works in framebuffer pixels with the origin at the bottom-left. GUI
        // coordinates are multiplied by the scale factor and the y-axis is flipped from the bottom
        // edge.
        GL11.glScissor(x * scale, mc.field_71440_d - bottom * scale, (right - x) * scale, (bottom - y) * scale);
    }

    public static void endClip() {
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }

    /**
     * Returns {@code color} with its alpha channel replaced by {@code factor} (clamped to 0..1) scaled to 0..255.
     */
    public static int alpha(int color, float factor) {
        // Truncation maps 1.0 to 255 and anything below 1/255 to 0.
        int a = (int) (MathHelper.func_76131_a(factor, 0.0F, 1.0F) * 255.0F);
        return (a << 24) | (color & 0x00FFFFFF);
    }

    /** Scales the alpha already present in {@code color} — keeps per-element transparency while fading the whole thing. */
    public static int scaleAlpha(int color, float factor) {
        // An unsigned shift, so alpha values of 128 and above are not read as negative.
        int existing = color >>> 24;
        return alpha(color, (existing / 255.0F) * factor);
    }
}
