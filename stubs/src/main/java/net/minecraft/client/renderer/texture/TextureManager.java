// Stand-in for the game (Minecraft 1.7.10): see README.
package net.minecraft.client.renderer.texture;

public class TextureManager {
}
