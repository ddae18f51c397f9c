// Stand-in for the game (Minecraft 1.7.10): see README. The client's world; chunks arrive through
// func_73158_c, which posts ChunkEvent.Load, and are filled afterwards.
package net.minecraft.client.multiplayer;

import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.ChunkEvent;

public class WorldClient extends World {

    public WorldClient(int dimension) {
        super(dimension, 0L);
        field_72995_K = true;
    }

    /** loadChunk: an empty chunk arrives. */
    public void func_73158_c(int x, int z) {
        Chunk chunk = new Chunk(this, x, z);
        chunks.put(key(x, z), chunk);
        MinecraftForge.EVENT_BUS.post(new ChunkEvent.Load(chunk));
    }
}
