// Stand-in for the game (Forge 1.7.10): see README. Load is posted when the client loads a chunk.
package net.minecraftforge.event.world;

import cpw.mods.fml.common.eventhandler.Event;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;

public class ChunkEvent extends Event {

    public final World world;
    private final Chunk chunk;

    public ChunkEvent(Chunk chunk) {
        this.world = chunk.field_76637_e;
        this.chunk = chunk;
    }

    public Chunk getChunk() {
        return chunk;
    }

    public static class Load extends ChunkEvent {
        public Load(Chunk chunk) {
            super(chunk);
        }
    }
}
