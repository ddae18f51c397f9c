// Stand-in for the game (Minecraft 1.7.10): see README. A world of the integrated server.
package net.minecraft.world;

public class WorldServer extends World {

    public WorldServer(int dimension, long seed) {
        super(dimension, seed);
    }
}
