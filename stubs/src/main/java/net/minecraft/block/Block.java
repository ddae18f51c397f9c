// Stand-in for the game (Minecraft 1.7.10): see README. Blocks are told apart by identity.
package net.minecraft.block;

public class Block {
}
