// Stand-in for the game (Minecraft 1.7.10): see README. Sixteen 16-high sections, null until a block is set.
package net.minecraft.world.chunk;

import net.minecraft.block.Block;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.World;
import net.minecraft.world.chunk.storage.ExtendedBlockStorage;

public class Chunk {

    public final World field_76637_e;
    public final int field_76635_g;
    public final int field_76647_h;
    private final ExtendedBlockStorage[] sections = new ExtendedBlockStorage[16];

    public Chunk(World world, int x, int z) {
        field_76637_e = world;
        field_76635_g = x;
        field_76647_h = z;
    }

    public ChunkCoordIntPair func_76632_l() {
        return new ChunkCoordIntPair(field_76635_g, field_76647_h);
    }

    public ExtendedBlockStorage[] func_76587_i() {
        return sections;
    }

    /** setBlockAndMeta, with x and z inside the chunk. */
    public boolean func_150807_a(int x, int y, int z, Block block, int meta) {
        if (sections[y >> 4] == null) sections[y >> 4] = new ExtendedBlockStorage();
        sections[y >> 4].func_150818_a(x, y & 15, z, block);
        sections[y >> 4].func_76654_b(x, y & 15, z, meta);
        return true;
    }
}
