// Stand-in for the game (Minecraft 1.7.10): see README. One 16x16x16 section of a chunk.
package net.minecraft.world.chunk.storage;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;

public class ExtendedBlockStorage {

    private final Block[] blocks = new Block[4096];
    /**
     * Keeps whole ints, unlike the game's section, which stores only four bits of metadata.
     */
    private final int[] metas = new int[4096];

    public Block func_150819_a(int x, int y, int z) {
        Block block = blocks[y << 8 | z << 4 | x];
        return block == null ? Blocks.field_150350_a : block;
    }

    public void func_150818_a(int x, int y, int z, Block block) {
        blocks[y << 8 | z << 4 | x] = block;
    }

    public int func_76665_b(int x, int y, int z) {
        return metas[y << 8 | z << 4 | x];
    }

    public void func_76654_b(int x, int y, int z, int meta) {
        metas[y << 8 | z << 4 | x] = meta;
    }
}
