// Stand-in for the game (Minecraft 1.7.10): see README. The item registry holds the vanilla items the mod
// draws as icons.
package net.minecraft.item;

import net.minecraft.util.RegistryNamespaced;

public class Item {

    public static final RegistryNamespaced field_150901_e = new RegistryNamespaced();

    static {
        for (String name : new String[]{"wooden_door", "sand", "vine", "cauldron", "ender_eye", "minecart",
                "blaze_rod", "torch"}) {
            field_150901_e.func_82595_a("minecraft:" + name, new Item());
        }
    }
}
