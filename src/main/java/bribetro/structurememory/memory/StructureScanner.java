/*
 * Turns chunks that stream in into per-chunk counts of tracked blocks, and from time to time
 * checks whether the area around the player forms a known structure. enqueue adds packed chunk
 * keys to a FIFO queue. tick turns at most two of them per call into cached ChunkTally entries,
 * and every tenth tick inspectAround merges the tallies near the player and asks each
 * StructureKind rule for a centre. A match is kept only when an adjacent chunk holds the matched
 * blocks near the player's height. MemoryStore.remember then decides the record, and a non-null
 * record goes to the DiscoveryListener when popups are enabled.
 */
package bribetro.structurememory.memory;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.multiplayer.WorldClient;
import net.minecraft.init.Blocks;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;

import bribetro.structurememory.SmSettings;

/**
 * Finds tracked structures in chunks as they stream in.
 *
 * <p>Queued chunks are drained a few per tick; each one walks only its
 * non-empty sections and tallies the tracked blocks it holds. On a fixed
 * cadence the tallies of the chunks around the player are merged and matched
 * against every structure kind's rules.
 */
public final class StructureScanner {

    /** Chunks taken from the queue per tick. */
    private static final int CHUNKS_PER_TICK = 2;

    /** Cached per-chunk tallies; the oldest entries are dropped first. */
    private static final int CACHED_CHUNKS = 4000;

    /** Horizontal distance, in chunks, from the player that counts as nearby. */
    private static final int NEAR_CHUNKS = 1;

    /**
     * A rule is reported only when the player's height is at most this many
     * blocks outside the vertical span of its matched parts.
     */
    private static final int VERTICAL_SLACK = 8;

    /** Radius, in chunks, whose tallies are combined before matching. */
    private static final int WINDOW_RADIUS = 2;

    /** Check cadence in client ticks. */
    private static final int CHECK_INTERVAL = 10;

    /**
     * With accessOrder false the map keeps insertion order, so eviction drops the tally stored
     * first. Reading a tally with get does not keep it alive, and putting an existing key again
     * does not move it.
     */
    private final Map<Long, ChunkTally> tallies =
            new LinkedHashMap<Long, ChunkTally>(256, 0.75f, false) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<Long, ChunkTally> eldest) {
                    // Runs after each put, so the cache holds at most 4000 tallies.
                    return size() > CACHED_CHUNKS;
                }
            };

    /**
     * Packed chunk keys waiting for tick, oldest first; contains on this deque scans it linearly.
     */
    private final ArrayDeque<Long> pending = new ArrayDeque<Long>();
    private final DiscoveryListener listener;
    /**
     * Counts down once per active tick; reaching zero triggers an inspection.
     */
    private int checkCooldown = CHECK_INTERVAL;

    public StructureScanner(DiscoveryListener listener) {
        this.listener = listener;
    }

    /** Queue a chunk for scanning, ignoring duplicates. */
    public void enqueue(ChunkCoordIntPair pos) {
        long key = key(pos.field_77276_a, pos.field_77275_b);
        // A chunk whose tally was evicted from the cache can be queued again here.
        if (tallies.containsKey(key) || pending.contains(key)) return;
        pending.addLast(key);
    }

    /** Forget everything. */
    public void reset() {
        tallies.clear();
        pending.clear();
        checkCooldown = CHECK_INTERVAL;
    }

    /** Drain the queue a little and, on cadence, inspect the player's area. */
    public void tick(Minecraft minecraft) {
        WorldClient world = minecraft.field_71441_e;
        EntityClientPlayerMP player = minecraft.field_71439_g;
        // Returning here skips both draining and the cooldown decrement, so nothing advances until
        // a world, a player and a loaded MemoryStore exist.
        if (world == null || player == null || !MemoryStore.get().isLoaded()) return;

        // Chunks that are not loaded any more are dropped from the queue.
        for (int drained = 0; drained < CHUNKS_PER_TICK && !pending.isEmpty(); drained++) {
            long key = pending.pollFirst();
            // The arithmetic shift restores the signed x, and the int cast keeps the low 32 bits
            // as z, so key(-1, -2) unpacks back to -1 and -2.
            int cx = (int) (key >> 32);
            int cz = (int) key;
            // A skipped chunk still uses one of the per-tick slots and is not queued again.
            if (!world.func_72863_F().func_73149_a(cx, cz)) continue;
            Chunk chunk = world.func_72964_e(cx, cz);
            if (chunk == null) continue;
            // Each chunk is scanned in full once and then served from the cache.
            tallies.put(key, tally(chunk));
        }

        // Decrementing before the test means an inspection happens on every tenth active tick,
        // counting from construction or reset.
        if (--checkCooldown > 0) return;
        checkCooldown = CHECK_INTERVAL;
        inspectAround(player, String.valueOf(world.field_73011_w.field_76574_g));
    }

    /** Count the tracked-tile hits inside one chunk. */
    private ChunkTally tally(Chunk chunk) {
        ChunkTally result = new ChunkTally(chunk.field_76635_g, chunk.field_76647_h);
        ExtendedBlockStorage[] sections = chunk.func_76587_i();
        // Shifting by 4 gives the block origin of the chunk, for example chunk -2 starts at block
        // -32.
        int originX = chunk.field_76635_g << 4;
        int originZ = chunk.field_76647_h << 4;

        for (int index = 0; index < sections.length; index++) {
            ExtendedBlockStorage section = sections[index];
            // A null section cell is skipped without reading any block.
            if (section == null) continue; // an empty 16x16x16 subchunk: skipped whole
            // The section index times 16 gives its base height; index 3 covers y 48 to 63.
            int originY = index << 4;
            for (int y = 0; y < 16; y++) {
                for (int z = 0; z < 16; z++) {
                    for (int x = 0; x < 16; x++) {
                        Block block = section.func_150819_a(x, y, z);
                        // Null and air (Blocks.field_150350_a) are skipped before metadata is read
                        // or isTracked is asked.
                        if (block == null || block == Blocks.field_150350_a) continue;
                        int meta = section.func_76665_b(x, y, z);
                        if (StructureKind.isTracked(block, meta)) {
                            // World coordinates are stored, so merged tallies from different
                            // chunks share one frame.
                            result.add(block, meta, originX + x, originY + y, originZ + z);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Merge the tallies of the chunks around the player and record any
     * structure whose rule they satisfy.
     */
    private void inspectAround(EntityClientPlayerMP player, String dimension) {
        // Flooring before the shift keeps negative positions right: x -0.5 floors to -1, and -1 >>
        // 4 is chunk -1.
        int pcx = (int) Math.floor(player.field_70165_t) >> 4;
        int pcz = (int) Math.floor(player.field_70161_v) >> 4;

        // Collects up to 25 cached tallies in a 5x5 chunk square; chunks not yet tallied are
        // simply absent.
        List<ChunkTally> window = new ArrayList<ChunkTally>();
        for (int dx = -WINDOW_RADIUS; dx <= WINDOW_RADIUS; dx++) {
            for (int dz = -WINDOW_RADIUS; dz <= WINDOW_RADIUS; dz++) {
                ChunkTally tally = tallies.get(key(pcx + dx, pcz + dz));
                if (tally != null) window.add(tally);
            }
        }
        if (window.isEmpty()) return;

        // The merged tally carries chunk 0,0 and is used only for counts and centres. Distance
        // checks use the separate window list.
        ChunkTally merged = ChunkTally.merge(window);
        for (StructureKind kind : StructureKind.values()) {
            for (StructureKind.Rule rule : kind.rules()) {
                // A null centre means some requirement's minimum is not met across the whole
                // window.
                int[] centre = merged.centreOf(rule);
                if (centre == null) continue;
                // Only the first rule with a centre is considered for each kind.
                if (!withinReach(window, rule, player)) break;
                // Runs only after withinReach has passed. A failed reach check ends the kind for
                // this inspection without trying its later rules.
                StructureRecord record = MemoryStore.get()
                        .remember(kind, dimension, centre[0], centre[1], centre[2]);
                // The listener is called only for a non-null record and only while the popup
                // setting is on.
                if (record != null && SmSettings.get().popup) {
                    listener.onDiscovery(record);
                }
                // After one rule matches, the scan moves on to the next kind.
                break;
            }
        }
    }

    /**
     * Whether a chunk next to the player holds this rule's parts within
     * {@link #VERTICAL_SLACK} blocks of the player's height.
     */
    private boolean withinReach(List<ChunkTally> window, StructureKind.Rule rule,
                                EntityClientPlayerMP player) {
        int pcx = (int) Math.floor(player.field_70165_t) >> 4;
        int pcz = (int) Math.floor(player.field_70161_v) >> 4;
        for (ChunkTally part : window) {
            // The Chebyshev distance of at most 1 keeps only the 3x3 chunks around the player's
            // chunk.
            if (Math.max(Math.abs(part.chunkX - pcx), Math.abs(part.chunkZ - pcz)) > NEAR_CHUNKS) {
                continue;
            }
            // Null when this chunk holds no block that any requirement matches; per-chunk minimums
            // are not checked here.
            long[] span = part.verticalRange(rule);
            if (span == null) continue;
            // For a span of 60 to 70, a player at y 80 gives an excess of 10, which fails. At y 75
            // the excess is 5, which passes, and any y inside the span gives 0.
            double below = span[0] - player.field_70163_u;
            double above = player.field_70163_u - span[1];
            if (Math.max(Math.max(below, above), 0) <= VERTICAL_SLACK) return true;
        }
        return false;
    }

    private static long key(int x, int z) {
        // Masking z stops sign extension; otherwise z -1 would set all 64 bits and erase x.
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    /**
     * Receives the records that inspectAround gets back from MemoryStore.
     */
    public interface DiscoveryListener {
        void onDiscovery(StructureRecord record);
    }

    /** Per-chunk hit counts and coordinate sums of the tracked blocks. */
    private static final class ChunkTally {
        /**
         * Read only by withinReach; merged tallies leave these at 0.
         */
        private final int chunkX;
        private final int chunkZ;

        // key "blockIdentity:meta", value long[]{count, sumX, sumY, sumZ, minY, maxY}.
        // Summed so tallies can be merged across chunks without rescanning.
        private final Map<String, long[]> entries = new HashMap<String, long[]>();
        /**
         * Share keys with entries, so requirement matchers get back the real Block and metadata.
         */
        private final Map<String, Block> blocks = new HashMap<String, Block>();
        private final Map<String, Integer> metas = new HashMap<String, Integer>();

        ChunkTally(int chunkX, int chunkZ) {
            this.chunkX = chunkX;
            this.chunkZ = chunkZ;
        }

        void add(Block block, int meta, int x, int y, int z) {
            // Different metadata values of one block instance get separate entries.
            String key = System.identityHashCode(block) + ":" + meta;
            long[] entry = entries.get(key);
            if (entry == null) {
                // The min and max slots start at the extremes, so the first y sets both.
                entry = new long[]{0, 0, 0, 0, Long.MAX_VALUE, Long.MIN_VALUE};
                entries.put(key, entry);
                blocks.put(key, block);
                metas.put(key, meta);
            }
            // Sums are kept instead of means, so the mean is computed once after merging by
            // dividing by the count.
            entry[0]++;
            entry[1] += x;
            entry[2] += y;
            entry[3] += z;
            entry[4] = Math.min(entry[4], y);
            entry[5] = Math.max(entry[5], y);
        }

        static ChunkTally merge(List<ChunkTally> parts) {
            ChunkTally result = new ChunkTally(0, 0);
            for (ChunkTally part : parts) {
                for (Map.Entry<String, long[]> e : part.entries.entrySet()) {
                    long[] dst = result.entries.get(e.getKey());
                    if (dst == null) {
                        dst = new long[]{0, 0, 0, 0, Long.MAX_VALUE, Long.MIN_VALUE};
                        result.entries.put(e.getKey(), dst);
                        // The first part that brings a key supplies its Block and metadata.
                        result.blocks.put(e.getKey(), part.blocks.get(e.getKey()));
                        result.metas.put(e.getKey(), part.metas.get(e.getKey()));
                    }
                    // Count and coordinate sums simply add, while the height bounds combine by min
                    // and max.
                    for (int i = 0; i < 4; i++) dst[i] += e.getValue()[i];
                    dst[4] = Math.min(dst[4], e.getValue()[4]);
                    dst[5] = Math.max(dst[5], e.getValue()[5]);
                }
            }
            return result;
        }

        /** Vertical span of the parts a rule matched, or null when absent. */
        long[] verticalRange(StructureKind.Rule rule) {
            // Takes the union of the height ranges of every entry that matches any requirement.
            long lo = Long.MAX_VALUE;
            long hi = Long.MIN_VALUE;
            for (StructureKind.Requirement requirement : rule.requirements()) {
                for (Map.Entry<String, long[]> entry : entries.entrySet()) {
                    if (!requirement.matches(blocks.get(entry.getKey()),
                            metas.get(entry.getKey()))) {
                        continue;
                    }
                    lo = Math.min(lo, entry.getValue()[4]);
                    hi = Math.max(hi, entry.getValue()[5]);
                }
            }
            // lo stays above hi only when no entry matched.
            return lo > hi ? null : new long[]{lo, hi};
        }

        /**
         * Mean block position of the parts a rule matched, or null when the
         * minimums are not all reached.
         */
        int[] centreOf(StructureKind.Rule rule) {
            // total adds up per requirement, so an entry matching two requirements is counted, and
            // its coordinates summed, twice.
            long total = 0;
            long sx = 0, sy = 0, sz = 0;
            for (StructureKind.Requirement requirement : rule.requirements()) {
                long found = 0;
                for (Map.Entry<String, long[]> entry : entries.entrySet()) {
                    if (!requirement.matches(blocks.get(entry.getKey()),
                            metas.get(entry.getKey()))) {
                        continue;
                    }
                    found += entry.getValue()[0];
                    sx += entry.getValue()[1];
                    sy += entry.getValue()[2];
                    sz += entry.getValue()[3];
                }
                // One requirement short of its minimum rejects the whole rule.
                if (found < requirement.min()) return null;
                total += found;
            }
            // Guards the division when every minimum is zero and nothing matched.
            if (total == 0) return null;
            // Integer division truncates toward zero, so a sum of -5 over 2 blocks gives -2.
            return new int[]{(int) (sx / total), (int) (sy / total), (int) (sz / total)};
        }
    }
}
