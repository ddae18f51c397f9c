// Stand-in for the game (Minecraft 1.7.10): see README. The single-player server: its world folder and the
// seed of its worlds.
package net.minecraft.server.integrated;

import net.minecraft.world.WorldServer;

public class IntegratedServer {

    public final WorldServer[] field_71305_c;
    private final String folderName;

    public IntegratedServer(String folderName, long seed) {
        this.folderName = folderName;
        this.field_71305_c = new WorldServer[]{new WorldServer(0, seed)};
    }

    public String func_71270_I() {
        return folderName;
    }
}
