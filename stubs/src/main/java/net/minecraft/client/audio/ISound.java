// Stand-in for the game (Minecraft 1.7.10): see README.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public interface ISound {

    ResourceLocation func_147650_b();
}
