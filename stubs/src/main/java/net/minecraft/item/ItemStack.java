// Stand-in for the game (Minecraft 1.7.10): see README.
package net.minecraft.item;

public class ItemStack {

    public ItemStack(Item item) {
    }
}
