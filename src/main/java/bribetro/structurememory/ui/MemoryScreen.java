/*
 * Shows the remembered structure records as a filterable, sortable, scrolling list, with pin, copy
 * and forget buttons on each row and setting toggles in the footer. On each frame, visibleRecords
 * filters MemoryStore's records by the dimension filter and the search text, then sorts them. The
 * frame then draws the header, the toolbar chips, the clipped rows, the scrollbar and the footer.
 * Every clickable area drawn is registered as a Hotspot holding a Runnable, and a left click runs
 * the first hotspot under the pointer, so clicks act on the layout of the last drawn frame.
 * Forgetting is armed by one click and confirmed by a second through pendingDelete and
 * pendingDeleteAt, and func_146281_b flushes the store.
 */
package bribetro.structurememory.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import org.lwjgl.input.Mouse;

import bribetro.structurememory.SmSettings;
import bribetro.structurememory.StructureMemory;
import bribetro.structurememory.memory.MemoryStore;
import bribetro.structurememory.memory.StructureRecord;

/**
 * The memory browser UI.
 *
 * <p>Search, dimension filter and sort order apply live. Clicking a row pins it; each row also carries compact icon
 * buttons to pin, copy or forget it.
 */
public class MemoryScreen extends GuiScreen {

    private static final int PADDING = 12;
    private static final int HEADER_HEIGHT = 34;
    private static final int TOOLBAR_HEIGHT = 28;
    private static final int FOOTER_HEIGHT = 30;
    private static final int ROW_HEIGHT = 30;
    private static final int ROW_GAP = 3;
    private static final int ACTION_SIZE = 16;
    private static final int ACTION_GAP = 4;
    /**
     * Width of the three row buttons plus the two gaps between them: 16 * 3 + 4 * 2 = 56.
     */
    private static final int ACTION_COLUMN = ACTION_SIZE * 3 + ACTION_GAP * 2;
    private static final int CHIP_HEIGHT = 18;

    private static final int WARNING = 0xFFE0A030;
    private static final int DANGER = 0xFFE0674A;  // destructive confirm state

    /**
     * Milliseconds, compared against differences of System.currentTimeMillis(), so a forget stays
     * armed for three seconds.
     */
    private static final long CONFIRM_WINDOW = 3000L;

    /**
     * Rebuilt from scratch on every frame. Toolbar chips are added first, then rows, then footer
     * toggles, and a click runs the first match in that order.
     */
    private final List<Hotspot> hotspots = new ArrayList<Hotspot>();
    /** The tooltip of the row button under the pointer, drawn after the clip and the later rows. */
    private String actionTooltip;
    private GuiTextField search;
    private DimensionFilter filter = DimensionFilter.ALL;
    private SortMode sort = SortMode.DISTANCE;
    /**
     * Pixel offset of the list. It can leave its range after a wheel event and is brought back
     * into range at the start of the next render.
     */
    private int scroll;
    private int left;
    private int top;
    private int panelWidth;
    private int panelHeight;

    /**
     * The constant order is also the cycle order of next(). Each dimension string is compared with
     * StructureRecord.dimension.
     */
    private enum DimensionFilter {
        ALL("all", null),
        OVERWORLD("overworld", "0"),
        NETHER("nether", "-1"),
        END("end", "1");

        private final String key;
        private final String dimension;

        DimensionFilter(String key, String dimension) {
            this.key = key;
            this.dimension = dimension;
        }

        boolean accepts(String dim) {
            // ALL has a null dimension and accepts any record; the other filters reject a record
            // whose dimension is null.
            return dimension == null || dimension.equals(dim);
        }

        String label() {
            return StatCollector.func_74837_a("structurememory.filter." + key);
        }

        DimensionFilter next() {
            DimensionFilter[] values = values();
            // Wraps around: END has ordinal 3, so (3 + 1) % 4 = 0 gives ALL.
            return values[(ordinal() + 1) % values.length];
        }
    }

    private enum SortMode {
        DISTANCE, RECENT, KIND;

        String label() {
            // Builds keys such as "structurememory.sort.distance"; Locale.ROOT keeps the
            // lowercasing independent of the user's locale.
            return StatCollector.func_74837_a("structurememory.sort." + name().toLowerCase(Locale.ROOT));
        }

        SortMode next() {
            SortMode[] values = values();
            return values[(ordinal() + 1) % values.length];
        }
    }

    /**
     * A clickable screen rectangle paired with the action to run.
     */
    private static final class Hotspot {
        private final int x;
        private final int y;
        private final int width;
        private final int height;
        private final Runnable action;

        Hotspot(int x, int y, int width, int height, Runnable action) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.action = action;
        }

        boolean contains(double mx, double my) {
            // Right and bottom edges are exclusive: x = 10 with width 16 covers 10 through 25.
            return mx >= x && mx < x + width && my >= y && my < y + height;
        }

        /** The part of this hotspot between top and bottom; it contains nothing when none is. */
        Hotspot clip(int top, int bottom) {
            int clippedTop = Math.max(y, top);
            // With y = 100 and height 30 cut to top 110 and bottom 200, the result is y 110 and
            // height 20. A hotspot wholly above, such as y = 50 with height 30, gets height 80 -
            // 110 = -30, so contains can never match.
            return new Hotspot(x, clippedTop, width, Math.min(y + height, bottom) - clippedTop, action);
        }
    }

    /**
     * Compared by identity, so only one record is armed at a time; arming another record replaces
     * it.
     */
    private StructureRecord pendingDelete;
    private long pendingDeleteAt;

    @Override
    public void func_73866_w_() {
        // Keeps a 24 px margin on each side within the bounds given: with 427 the panel is 379
        // wide. left and top then centre the panel.
        panelWidth = MathHelper.func_76125_a(field_146294_l - 48, 200, 440);
        panelHeight = MathHelper.func_76125_a(field_146295_m - 48, 140, 320);
        left = (field_146294_l - panelWidth) / 2;
        top = (field_146295_m - panelHeight) / 2;

        // Search width comes from the chip labels at layout time; drawToolbar recomputes its own
        // widths on every frame.
        int chipsWidth = chipWidth(filter.label()) + chipWidth(sort.label()) + 8;
        int searchWidth = Math.max(48, panelWidth - PADDING * 2 - chipsWidth);
        int toolbarY = top + HEADER_HEIGHT + 5;
        // The field is recreated on each layout, so the typed text is carried over into the new
        // one.
        String previous = search == null ? "" : search.func_146179_b();
        // Borderless text field inset so its text sits inside the search pill.
        search = new GuiTextField(this.field_146289_q, left + PADDING + 6, toolbarY + 4 + 1, searchWidth - 12, 9);
        search.func_146185_a(false);
        search.func_146193_g(Ui.TEXT);
        search.func_146180_a(previous);
        search.func_146195_b(true);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Hotspots and the button tooltip belong to one frame only, so both are reset before
        // anything is drawn.
        hotspots.clear();
        actionTooltip = null;
        List<StructureRecord> visible = visibleRecords();
        int listTop = top + HEADER_HEIGHT + TOOLBAR_HEIGHT;
        int listBottom = top + panelHeight - FOOTER_HEIGHT;
        // The extra 8 px covers the 4 px inset before the first row plus a bottom margin.
        int contentHeight = visible.size() * (ROW_HEIGHT + ROW_GAP) + 8;
        // For example, 5 rows give 5 * 33 + 8 = 173 px of content. In a 100 px list, scroll may
        // run from 0 to 73; when the rows fit, the only value left is 0.
        scroll = MathHelper.func_76125_a(scroll, 0, Math.max(0, contentHeight - (listBottom - listTop)));

        // Panel shell: a soft outer shadow, then the glass panel on top.
        Ui.roundedRect(left - 2, top - 2, panelWidth + 4, panelHeight + 4, 10, Ui.PANEL_SHADOW);
        Ui.roundedRect(left, top, panelWidth, panelHeight, 9, Ui.PANEL);

        drawHeader();
        drawToolbar(mouseX, mouseY);

        // A scissor keeps partly scrolled rows from drawing over the toolbar or footer, and row
        // hotspots are cut to the list the same way, so a hidden part takes no clicks.
        Ui.beginClip(left, listTop, left + panelWidth, listBottom);
        // Records where the row hotspots begin, so that only they are cut to the list and toolbar
        // chips are left untouched.
        int firstRowHotspot = hotspots.size();
        drawRows(visible, listTop, listBottom, mouseX, mouseY);
        for (int i = firstRowHotspot; i < hotspots.size(); i++) {
            hotspots.set(i, hotspots.get(i).clip(listTop, listBottom));
        }
        Ui.endClip();

        drawScrollbar(visible.size(), listTop, listBottom);
        drawFooter(mouseX, mouseY);
        // Drawn after the toolbar so the text sits over the search pill background.
        search.func_146194_f();

        // Tooltips draw last, outside the clip, so they can extend past the panel edge.
        drawHoverTooltip(visible, listTop, listBottom, mouseX, mouseY);
        // actionTooltip is set inside drawRowActions while the rows are drawn.
        if (actionTooltip != null) {
            drawHoveringText(Collections.singletonList(actionTooltip), mouseX, mouseY, this.field_146289_q);
        }
    }

    private void drawHeader() {
        int baseline = top + 13;
        String title = StatCollector.func_74837_a("structurememory.screen.title");
        this.field_146289_q.func_78261_a(title, left + PADDING, baseline, Ui.TEXT);

        String count = StatCollector.func_74837_a("structurememory.count",
                MemoryStore.get().records().size());
        // Right-aligned by subtracting the string width from the panel's inner right edge.
        this.field_146289_q.func_78261_a(count, left + panelWidth - PADDING - this.field_146289_q.func_78256_a(count),
                baseline, Ui.TEXT_MUTED);

        Ui.rect(left + PADDING, top + HEADER_HEIGHT - 1, panelWidth - PADDING * 2, 1, Ui.SEPARATOR);
    }

    private void drawToolbar(int mouseX, int mouseY) {
        int y = top + HEADER_HEIGHT + 5;
        int right = left + panelWidth - PADDING;

        // Sort chip anchors the right edge, filter chip sits left of it; the search pill fills the rest.
        int sortWidth = chipWidth(sort.label());
        // Changing order or filter resets the scroll so the list starts at its top.
        drawChip(right - sortWidth, y, sortWidth, sort.label(), false, mouseX, mouseY, new Runnable() {
            @Override
            public void run() {
                sort = sort.next();
                scroll = 0;
            }
        });
        int filterWidth = chipWidth(filter.label());
        int filterX = right - sortWidth - 4 - filterWidth;
        // The filter chip shows as active whenever it narrows the list.
        drawChip(filterX, y, filterWidth, filter.label(), filter != DimensionFilter.ALL, mouseX, mouseY,
                new Runnable() {
            @Override
            public void run() {
                filter = filter.next();
                scroll = 0;
            }
        });

        // Search pill background; the text box itself is drawn by func_73863_a.
        int searchWidth = filterX - 4 - (left + PADDING);
        Ui.roundedRect(left + PADDING, y, searchWidth, CHIP_HEIGHT, 6, Ui.SURFACE);
    }

    private void drawRows(List<StructureRecord> visible, int listTop, int listBottom, int mouseX, int mouseY) {
        if (visible.isEmpty()) {
            // Tells an empty store apart from a store whose records are all hidden by the filter
            // or search.
            String empty = MemoryStore.get().records().isEmpty()
                    ? StatCollector.func_74837_a("structurememory.empty")
                    : StatCollector.func_74837_a("structurememory.empty_filtered");
            this.field_146289_q.func_78261_a(empty,
                    left + (panelWidth - this.field_146289_q.func_78256_a(empty)) / 2,
                    (listTop + listBottom) / 2 - 4, Ui.TEXT_MUTED);
            return;
        }

        // Without a player, distances are not drawn.
        EntityClientPlayerMP player = field_146297_k == null ? null : field_146297_k.field_71439_g;
        int rowLeft = left + PADDING;
        int rowWidth = panelWidth - PADDING * 2 - 6;
        // Distance text ends where the action column starts, the same x as actionX below.
        int distanceRight = rowLeft + rowWidth - 10 - ACTION_COLUMN;

        for (int index = 0; index < visible.size(); index++) {
            StructureRecord record = visible.get(index);
            // For index 2, listTop 80 and scroll 20: 80 + 4 + 2 * 33 - 20 = 130.
            int rowTop = listTop + 4 + index * (ROW_HEIGHT + ROW_GAP) - scroll;
            // Skips only rows wholly outside the list; rows that are partly visible are drawn and
            // cut by the scissor.
            if (rowTop > listBottom || rowTop + ROW_HEIGHT < listTop) {
                continue;
            }

            // Also requires the pointer to be inside the list, so a row scrolled under the toolbar
            // or footer does not light up.
            boolean hovered = mouseX >= rowLeft && mouseX <= rowLeft + rowWidth
                    && mouseY >= rowTop && mouseY < rowTop + ROW_HEIGHT
                    && mouseY >= listTop && mouseY < listBottom;
            // Identity comparison with the pinned record.
            boolean isPinned = record == StructureMemory.pinned();

            // Pinned rows get the accent tint on the whole fill so they read at a glance.
            int fill = isPinned ? Ui.ACCENT_SURFACE
                    : hovered ? Ui.SURFACE_HOVER
                    : Ui.SURFACE;
            Ui.roundedRect(rowLeft, rowTop, rowWidth, ROW_HEIGHT, 6, fill);

            Ui.item(record.kind().icon(), rowLeft + 8, rowTop + 7);
            this.field_146289_q.func_78261_a(record.displayName(), rowLeft + 32, rowTop + 7, Ui.TEXT);
            this.field_146289_q.func_78261_a(record.coordinateString(), rowLeft + 32, rowTop + 17, Ui.TEXT_MUTED);

            // Distance sits right-aligned before the action column; coloured with the pin accent when pinned.
            if (player != null) {
                String distance = distanceLabel(record, player);
                int numberColor = isPinned ? Ui.ACCENT : Ui.TEXT_MUTED;
                this.field_146289_q.func_78261_a(distance, distanceRight - this.field_146289_q.func_78256_a(distance), rowTop + 11, numberColor);
            }

            int actionX = rowLeft + rowWidth - 10 - ACTION_COLUMN;
            // Centres the 16 px buttons in the 30 px row: (30 - 16) / 2 = 7.
            int actionY = rowTop + (ROW_HEIGHT - ACTION_SIZE) / 2;
            // The row's hover state decides whether the buttons are drawn at all.
            drawRowActions(record, actionX, actionY, hovered, mouseX, mouseY);

            // Clicking the row body (everything left of the action column) pins the record.
            // The hit area stops 14px before the action column. A click near the buttons then
            // never pins by accident.
            hotspots.add(new Hotspot(rowLeft, rowTop, rowWidth - ACTION_COLUMN - 14, ROW_HEIGHT, new Runnable() {
                @Override
                public void run() {
                    StructureMemory.pin(record);
                }
            }));
        }
    }

    /**
     * The three arrays are indexed together, so icons, keys and actions must keep the same order.
     */
    private void drawRowActions(final StructureRecord record, int x, int y, boolean visible, int mouseX, int mouseY) {
        // Armed state expires by time alone; nothing clears pendingDelete when the window runs
        // out.
        boolean armed = record == pendingDelete && System.currentTimeMillis() - pendingDeleteAt < CONFIRM_WINDOW;
        String pinGlyph = record == StructureMemory.pinned() ? "\u25C9" : "\u25CE";
        String copyGlyph = "\u2750";
        String deleteGlyph = armed ? "\u2714" : "\u2716";
        String[] icons = {pinGlyph, copyGlyph, deleteGlyph};
        String[] keys = {
                "structurememory.action.pin",
                "structurememory.action.copy",
                armed ? "structurememory.action.forget_confirm" : "structurememory.action.forget"
        };
        Runnable[] actions = {
                new Runnable() {
                    @Override
                    public void run() {
                        StructureMemory.pin(record);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        copyToClipboard(record);
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        confirmForget(record);
                    }
                }
        };

        for (int i = 0; i < icons.length; i++) {
            int actionX = x + i * (ACTION_SIZE + ACTION_GAP);
            boolean mouseOverAction = mouseX >= actionX && mouseX < actionX + ACTION_SIZE
                    && mouseY >= y && mouseY < y + ACTION_SIZE;
            // Index 2 is the forget entry in all three arrays.
            boolean forget = i == 2;
            boolean forgetArmed = forget && armed;

            if (visible || mouseOverAction) {
                // Uses the same colour as DANGER at alpha 0x40 for the armed button's background.
                int background = forgetArmed ? 0x40E0674A : mouseOverAction ? Ui.SURFACE_HOVER : Ui.SURFACE;
                Ui.roundedRect(actionX, y, ACTION_SIZE, ACTION_SIZE, 4, background);

                int color = forgetArmed ? DANGER : mouseOverAction ? Ui.ACCENT : Ui.TEXT_MUTED;
                // Centres the glyph horizontally: a glyph 6 px wide lands at actionX + (16 - 6) /
                // 2 + 1 = actionX + 6.
                this.field_146289_q.func_78261_a(icons[i], actionX + (ACTION_SIZE - this.field_146289_q.func_78256_a(icons[i])) / 2 + 1, y + 4, color);
            }
            // The row hover check fails once the pointer is outside the list bounds, so no tooltip
            // appears there.
            if (mouseOverAction && visible) {
                actionTooltip = StatCollector.func_74837_a(keys[i]);
            }
            // Hotspots are added whether or not the buttons were drawn, so their areas take clicks
            // even when the buttons are hidden.
            hotspots.add(new Hotspot(actionX, y, ACTION_SIZE, ACTION_SIZE, actions[i]));
        }
    }

    /**
     * Forgetting takes two clicks: the first arms the button (tooltip turns into a warning), and only a second click
     * inside {@link #CONFIRM_WINDOW} actually deletes.
     */
    private void confirmForget(StructureRecord record) {
        // A second click on the same record within 3000 ms forgets it. A click on another record,
        // or one after the window, re-arms instead and restarts the timer.
        if (record == pendingDelete && System.currentTimeMillis() - pendingDeleteAt < CONFIRM_WINDOW) {
            MemoryStore.get().forget(record);
            // Cleared so that a third click starts over with arming.
            pendingDelete = null;
        } else {
            pendingDelete = record;
            pendingDeleteAt = System.currentTimeMillis();
        }
    }

    private void drawScrollbar(int rowCount, int listTop, int listBottom) {
        int viewHeight = listBottom - listTop;
        int contentHeight = rowCount * (ROW_HEIGHT + ROW_GAP);
        // With all rows fitting in the view, no bar is drawn.
        if (contentHeight <= viewHeight) {
            return;
        }
        int barX = left + panelWidth - PADDING + 4;
        // Thumb is proportional to the visible share: a view of 200 over content of 400 gives 100
        // px, with at least 20.
        int thumbHeight = Math.max(20, viewHeight * viewHeight / contentHeight);
        // Moves from listTop at scroll 0 to listTop + view - thumb at full scroll.
        int thumbY = listTop + (viewHeight - thumbHeight) * scroll / Math.max(1, contentHeight - viewHeight);
        Ui.roundedRect(barX, listTop + 4, 3, viewHeight - 8, 1, Ui.SEPARATOR);
        // The thumb is kept no taller than the 8 px shorter track.
        Ui.roundedRect(barX, thumbY + 4, 3, Math.min(thumbHeight, viewHeight - 8), 1, 0x66FFFFFF);
    }

    private void drawFooter(int mouseX, int mouseY) {
        int separatorY = top + panelHeight - FOOTER_HEIGHT;
        int y = separatorY + 6;
        // Final so the anonymous toggles can change this settings object in place.
        final SmSettings s = SmSettings.get();

        Ui.rect(left + PADDING, separatorY, panelWidth - PADDING * 2, 1, Ui.SEPARATOR);

        String hint = s.scanning
                ? StatCollector.func_74837_a("structurememory.hint")
                : StatCollector.func_74837_a("structurememory.scanning_off");
        // Scanning off is the one state worth flagging in warning colour; the hint reads muted otherwise.
        this.field_146289_q.func_78261_a(hint, left + PADDING, y + 5, s.scanning ? Ui.TEXT_MUTED : WARNING);

        // Toggle chips run right-to-left along the footer.
        int right = left + panelWidth - PADDING;
        // Each drawToggle returns the right edge for the next chip, laying them out from right to
        // left.
        right = drawToggle(right, y, mouseX, mouseY, "structurememory.toggle.popup", s.popup, new Runnable() {
            @Override
            public void run() {
                s.popup = !s.popup;
            }
        });
        right = drawToggle(right, y, mouseX, mouseY, "structurememory.toggle.markers", s.markers, new Runnable() {
            @Override
            public void run() {
                s.markers = !s.markers;
            }
        });
        drawToggle(right, y, mouseX, mouseY, "structurememory.toggle.scanning", s.scanning, new Runnable() {
            @Override
            public void run() {
                s.scanning = !s.scanning;
            }
        });
    }

    private int drawToggle(int right, int y, int mouseX, int mouseY, String key, boolean on, final Runnable toggle) {
        // The glyph prefix differs by state, so the label width changes when a toggle flips.
        String label = (on ? "\u25CF " : "\u25CB ") + StatCollector.func_74837_a(key);
        int width = chipWidth(label);
        int x = right - width;
        drawChip(x, y, width, label, on, mouseX, mouseY, new Runnable() {
            @Override
            public void run() {
                toggle.run();
                // Saves after every toggle, so each change is written at once.
                SmSettings.get().save();
            }
        });
        // Leaves a 4 px gap before the next chip.
        return x - 4;
    }

    private void drawChip(int x, int y, int width, String label, boolean active, int mouseX, int mouseY, Runnable action) {
        boolean hovered = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + CHIP_HEIGHT;
        // Active takes precedence over hover for the background, but either one gives the accent
        // text colour.
        int background = active ? Ui.ACCENT_SURFACE : hovered ? Ui.SURFACE_HOVER : Ui.SURFACE;
        Ui.roundedRect(x, y, width, CHIP_HEIGHT, 6, background);
        int color = active || hovered ? Ui.ACCENT : Ui.TEXT_MUTED;
        this.field_146289_q.func_78261_a(label, x + (width - this.field_146289_q.func_78256_a(label)) / 2, y + 5, color);
        hotspots.add(new Hotspot(x, y, width, CHIP_HEIGHT, action));
    }

    private int chipWidth(String label) {
        // 8 px of padding on each side of the text.
        return this.field_146289_q.func_78256_a(label) + 16;
    }

    private void drawHoverTooltip(List<StructureRecord> visible, int listTop, int listBottom, int mouseX, int mouseY) {
        int rowLeft = left + PADDING;
        int rowWidth = panelWidth - PADDING * 2 - 6;
        for (int index = 0; index < visible.size(); index++) {
            StructureRecord record = visible.get(index);
            int rowTop = listTop + 4 + index * (ROW_HEIGHT + ROW_GAP) - scroll;
            // Unlike drawRows, only fully visible rows qualify, so partly scrolled rows never show
            // a tooltip.
            if (rowTop < listTop || rowTop + ROW_HEIGHT > listBottom) {
                continue;
            }
            // Same hit area as the row-body hotspot, which ends 14 px before the buttons.
            if (mouseX >= rowLeft && mouseX < rowLeft + rowWidth - ACTION_COLUMN - 14
                    && mouseY >= rowTop && mouseY < rowTop + ROW_HEIGHT) {
                drawHoveringText(tooltipFor(record), mouseX, mouseY, this.field_146289_q);
                // Stops at the first match, so at most one tooltip is drawn.
                return;
            }
        }
    }

    private List<String> tooltipFor(StructureRecord record) {
        List<String> lines = new ArrayList<String>();
        lines.add(record.displayName());
        lines.add(EnumChatFormatting.GRAY + record.coordinateString());
        // Nether coordinates are overworld/8 and the reverse is *8. The division floors as the
        // game does, so x = -12 maps to -2.
        if ("0".equals(record.dimension)) {
            lines.add(EnumChatFormatting.DARK_GRAY + StatCollector.func_74837_a(
                    "structurememory.tooltip.nether", Math.floorDiv(record.x, 8) + " " + Math.floorDiv(record.z, 8)));
        } else if ("-1".equals(record.dimension)) {
            lines.add(EnumChatFormatting.DARK_GRAY + StatCollector.func_74837_a(
                    "structurememory.tooltip.overworld", (record.x * 8) + " " + (record.z * 8)));
        }
        lines.add(EnumChatFormatting.DARK_GRAY + StatCollector.func_74837_a(
                "structurememory.tooltip.found", timeAgo(record.discoveredAt)));
        return lines;
    }

    // -- Data, formatting, actions ----------------------------------------------------------

    private List<StructureRecord> visibleRecords() {
        // The query is lowercased and trimmed; an empty query lets every record through the text
        // test.
        String query = search == null ? "" : search.func_146179_b().toLowerCase(Locale.ROOT).trim();
        EntityClientPlayerMP player = field_146297_k == null ? null : field_146297_k.field_71439_g;
        // The current dimension id is turned into a string so it can be compared with
        // record.dimension, such as "0" or "-1".
        String currentDimension = field_146297_k != null && field_146297_k.field_71441_e != null
                ? String.valueOf(field_146297_k.field_71441_e.field_73011_w.field_76574_g) : "";

        List<StructureRecord> result = new ArrayList<StructureRecord>();
        for (StructureRecord record : MemoryStore.get().records()) {
            if (!filter.accepts(record.dimension)) {
                continue;
            }
            if (!query.isEmpty()) {
                // The search matches a substring of the name, the coordinates or the note,
                // ignoring case.
                String haystack = (record.displayName() + " " + record.coordinateString() + " " + record.note)
                        .toLowerCase(Locale.ROOT);
                if (!haystack.contains(query)) {
                    continue;
                }
            }
            result.add(record);
        }

        Comparator<StructureRecord> comparator;
        if (sort == SortMode.RECENT) {
            comparator = new Comparator<StructureRecord>() {
                @Override
                public int compare(StructureRecord a, StructureRecord b) {
                    // Arguments are swapped, so the newest discovery comes first.
                    return Long.compare(b.discoveredAt, a.discoveredAt);
                }
            };
        } else if (sort == SortMode.KIND) {
            comparator = new Comparator<StructureRecord>() {
                @Override
                public int compare(StructureRecord a, StructureRecord b) {
                    // Collections.sort is stable, so records of the same kind keep their store
                    // order.
                    return Integer.compare(a.kind().ordinal(), b.kind().ordinal());
                }
            };
        } else {
            comparator = new Comparator<StructureRecord>() {
                @Override
                public int compare(StructureRecord a, StructureRecord b) {
                    // Nearest first; see sortDistance for records in other dimensions.
                    return Double.compare(sortDistance(a, player, currentDimension),
                            sortDistance(b, player, currentDimension));
                }
            };
        }
        Collections.sort(result, comparator);
        return result;
    }

    private double sortDistance(StructureRecord record, EntityClientPlayerMP player, String currentDimension) {
        if (player == null) {
            // Without a player, every key is 0 and the stable sort leaves the store order
            // unchanged.
            return 0.0D;
        }
        double d = record.horizontalDistanceTo(player.field_70165_t, player.field_70161_v);
        // Off-dimension structures have no meaningful distance; sink them below same-dimension ones.
        return record.dimension.equals(currentDimension) ? d : d + 1.0e9D;
    }

    private String distanceLabel(StructureRecord record, EntityClientPlayerMP player) {
        // Only called when the player is non-null, which already implies field_146297_k is
        // non-null.
        String dim = field_146297_k.field_71441_e == null ? ""
                : String.valueOf(field_146297_k.field_71441_e.field_73011_w.field_76574_g);
        if (!record.dimension.equals(dim)) {
            return "\u2014"; // em dash
        }
        // Rounded to the nearest block: 12.5 becomes 13.
        long blocks = Math.round(record.horizontalDistanceTo(player.field_70165_t, player.field_70161_v));
        return blocks + "m";
    }

    private void copyToClipboard(StructureRecord record) {
        func_146275_d(record.coordinateString());
        // The chat confirmation needs a player; the copy itself happens either way.
        if (field_146297_k.field_71439_g != null) {
            field_146297_k.field_71439_g.func_145747_a(new ChatComponentTranslation(
                    "structurememory.copied", record.coordinateString()));
        }
    }

    private String timeAgo(long timestamp) {
        // Timestamps in the future clamp to 0 and read as just now. Division is integer: 90
        // minutes gives 1 hour, 3000 minutes gives 2 days.
        long minutes = Math.max(0L, (System.currentTimeMillis() - timestamp) / 60000L);
        if (minutes < 1) {
            return StatCollector.func_74837_a("structurememory.time.just_now");
        }
        if (minutes < 60) {
            return StatCollector.func_74837_a("structurememory.time.minutes", minutes);
        }
        if (minutes < 1440) {
            return StatCollector.func_74837_a("structurememory.time.hours", minutes / 60);
        }
        return StatCollector.func_74837_a("structurememory.time.days", minutes / 1440);
    }

    // -- Input -------------------------------------------------------------------------------

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
        super.func_73864_a(mouseX, mouseY, mouseButton);
        // The search field sees every click before the button check, so any mouse button reaches
        // it.
        search.func_146192_a(mouseX, mouseY, mouseButton);
        // Only button 0 runs hotspots.
        if (mouseButton != 0) {
            return;
        }

        for (int i = 0; i < hotspots.size(); i++) {
            Hotspot hotspot = hotspots.get(i);
            if (hotspot.contains(mouseX, mouseY)) {
                // Runs at most one action per click, then plays the button sound.
                hotspot.action.run();
                field_146297_k.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(
                        new ResourceLocation("gui.button.press"), 1.0F));
                return;
            }
        }
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) {
        if (search.func_146201_a(typedChar, keyCode)) {
            // Keys used by the search field reset the scroll; all other keys go to the superclass.
            scroll = 0;
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public void func_146274_d() {
        super.func_146274_d();
        int wheel = Mouse.getEventDWheel();
        if (wheel != 0) {
            // One wheel notch moves half a row: 33 / 2 = 16 px, or -16 the other way, since Java
            // division truncates toward zero.
            scroll -= (wheel > 0 ? 1 : -1) * (ROW_HEIGHT + ROW_GAP) / 2;
        }
    }

    @Override
    public void func_73876_c() {
        // Forwarded on every tick to the search field.
        search.func_146178_a();
    }

    @Override
    public void func_146281_b() {
        // Writes any pending store changes through MemoryStore.flush().
        MemoryStore.get().flush();
    }

    @Override
    public boolean func_73868_f() {
        return false; // the game keeps running while the screen is open
    }
}
