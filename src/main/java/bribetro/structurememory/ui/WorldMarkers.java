/*
 * Draws an on-screen marker for each remembered structure in the player's current dimension,
 * showing its kind icon, display name and rounded distance. render returns early under several
 * conditions, such as no player, no world or an open screen. Otherwise it interpolates the viewer
 * position and view angles by partialTicks and builds a forward, right and up camera basis. Each
 * record is then filtered by dimension, range, depth and screen margin before being projected to
 * pixels and passed to draw. The pinned record skips the range check and gets its own background
 * and name colour.
 */
package bribetro.structurememory.ui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.FontRenderer;

import bribetro.structurememory.SmSettings;
import bribetro.structurememory.StructureMemory;
import bribetro.structurememory.memory.MemoryStore;
import bribetro.structurememory.memory.StructureRecord;

public final class WorldMarkers {

    /**
     * Records whose distanceTo exceeds this are skipped, except the pinned record.
     */
    private static final double VISIBLE_RANGE = 512.0;
    private static final int MARKER_HEIGHT = 26;

    private WorldMarkers() {
    }

    public static void render(int screenWidth, int screenHeight, float partialTicks) {
        Minecraft minecraft = Minecraft.func_71410_x();
        EntityClientPlayerMP player = minecraft.field_71439_g;
        if (player == null || minecraft.field_71441_e == null || !SmSettings.get().markers
                || minecraft.field_71462_r != null || minecraft.field_71474_y.field_74319_N) {
            return;
        }

        // Each coordinate blends its previous and current value by partialTicks so markers move
        // smoothly between ticks.
        double renderX = player.field_70169_q + (player.field_70165_t - player.field_70169_q) * partialTicks;
        double renderY = player.field_70167_r + (player.field_70163_u - player.field_70167_r) * partialTicks
                + player.func_70047_e();
        double renderZ = player.field_70166_s + (player.field_70161_v - player.field_70166_s) * partialTicks;

        // Camera basis vectors from the interpolated view angles
        double yaw = Math.toRadians(player.field_70126_B + (player.field_70177_z - player.field_70126_B) * partialTicks);
        double pitch = Math.toRadians(player.field_70127_C + (player.field_70125_A - player.field_70127_C) * partialTicks);
        double forwardX = -Math.sin(yaw) * Math.cos(pitch);
        double forwardY = -Math.sin(pitch);
        double forwardZ = Math.cos(yaw) * Math.cos(pitch);
        double rightX = -Math.cos(yaw);
        double rightZ = -Math.sin(yaw);
        // Up is right crossed with forward; because right has no y component, those terms drop
        // out.
        double upX = -rightZ * forwardY;
        double upY = rightZ * forwardX - rightX * forwardZ;
        double upZ = rightX * forwardY;

        double tanHalfFov = Math.tan(Math.toRadians(minecraft.field_71474_y.field_74334_X) / 2.0);
        double aspect = screenWidth / (double) screenHeight;
        StructureRecord pinned = StructureMemory.pinned();
        String dimension = String.valueOf(minecraft.field_71441_e.field_73011_w.field_76574_g);

        for (StructureRecord record : MemoryStore.get().records()) {
            if (!record.dimension.equals(dimension)) continue;
            double distance = record.distanceTo(renderX, renderY, renderZ);
            if (record != pinned && distance > VISIBLE_RANGE) continue;
            // The target is offset half a unit in x and z and one unit up from the record's
            // coordinates.
            double directionX = record.x + 0.5 - renderX;
            double directionY = record.y + 1.0 - renderY;
            double directionZ = record.z + 0.5 - renderZ;

            double depth = directionX * forwardX + directionY * forwardY + directionZ * forwardZ;
            // Points behind the camera, or closer than 0.1 along forward, are dropped; this also
            // keeps the divisions below away from zero.
            if (depth < 0.1) continue;
            double screenX = directionX * rightX + directionZ * rightZ;
            double screenY = directionX * upX + directionY * upY + directionZ * upZ;

            // Perspective projection to screen pixels
            int x = (int) Math.round((0.5 + (screenX / depth) / (tanHalfFov * aspect) * 0.5) * screenWidth);
            int y = (int) Math.round((0.5 - (screenY / depth) / tanHalfFov * 0.5) * screenHeight);
            // The 40 px margin still draws markers that only partly overlap the screen edge.
            if (x < -40 || y < -40 || x > screenWidth + 40 || y > screenHeight + 40) continue;

            draw(minecraft.field_71466_p, record, x, y, distance, record == pinned);
        }
    }

    /**
     * The width is the wider text plus 28 px for the icon and padding, centred on (x, y). For
     * example, text widths of 60 and 30 give width 88, so left is x-44 and top is y-13.
     */
    private static void draw(FontRenderer font, StructureRecord record, int x, int y, double distance, boolean pinned) {
        String name = record.displayName();
        String range = Math.round(distance) + "m";
        int width = Math.max(font.func_78256_a(name), font.func_78256_a(range)) + 28;
        int left = x - width / 2;
        int top = y - MARKER_HEIGHT / 2;
        Ui.roundedRect(left, top, width, MARKER_HEIGHT, 7, pinned ? 0xB0142430 : 0x90121218);
        Ui.item(record.kind().icon(), left + 5, top + 5);
        font.func_78261_a(name, left + 24, top + 4, pinned ? Ui.ACCENT : Ui.TEXT);
        font.func_78261_a(range, left + 24, top + 14, Ui.TEXT_MUTED);
    }
}
