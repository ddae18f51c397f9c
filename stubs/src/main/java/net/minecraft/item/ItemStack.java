// Stand-in for the game (Minecraft 1.7.10): see README.
package net.minecraft.item;

public class ItemStack {

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }
}
