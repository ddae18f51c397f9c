// Stand-in for the game (Minecraft 1.7.10): see README.
package net.minecraft.world.chunk;

public interface IChunkProvider {

    /** Whether the chunk is loaded. */
    boolean func_73149_a(int x, int z);
}
