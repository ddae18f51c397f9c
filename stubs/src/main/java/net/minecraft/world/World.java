// Stand-in for the game (Minecraft 1.7.10): see README. A dimension's loaded chunks, spawn point and seed.
package net.minecraft.world;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunkProvider;

public class World {

    public boolean field_72995_K;
    public final WorldProvider field_73011_w;
    protected final Map<Long, Chunk> chunks = new HashMap<Long, Chunk>();
    private final long seed;
    private ChunkCoordinates spawn = new ChunkCoordinates(0, 0, 0);

    public World(int dimension, long seed) {
        this.field_73011_w = new WorldProvider(dimension);
        this.seed = seed;
    }

    protected static long key(int x, int z) {
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    public IChunkProvider func_72863_F() {
        return (x, z) -> chunks.containsKey(key(x, z));
    }

    /** The chunk, or null while it is not loaded. */
    public Chunk func_72964_e(int x, int z) {
        return chunks.get(key(x, z));
    }

    /** setBlock, in a loaded chunk. */
    public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
        return func_72964_e(x >> 4, z >> 4).func_150807_a(x & 15, y, z & 15, block, meta);
    }

    public ChunkCoordinates func_72861_E() {
        return new ChunkCoordinates(spawn.field_71574_a, spawn.field_71572_b, spawn.field_71573_c);
    }

    /** setSpawnLocation, as the server's spawn packet does. */
    public void func_72950_A(int x, int y, int z) {
        spawn = new ChunkCoordinates(x, y, z);
    }

    public long func_72905_C() {
        return seed;
    }
}
