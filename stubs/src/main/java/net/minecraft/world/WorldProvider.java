// Stand-in for the game (Minecraft 1.7.10): see README. 0 is the Overworld, -1 the Nether, 1 the End.
package net.minecraft.world;

public class WorldProvider {

    public int field_76574_g;

    public WorldProvider(int dimensionId) {
        field_76574_g = dimensionId;
    }
}
