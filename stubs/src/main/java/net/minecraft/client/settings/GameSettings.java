// Stand-in for the game (Minecraft 1.7.10): see README.
package net.minecraft.client.settings;

public class GameSettings {

    /** hideGUI (F1). */
    public boolean field_74319_N;
    /** fovSetting, in degrees. */
    public float field_74334_X = 70.0F;
    /** keyBindings shown in the controls menu. */
    public KeyBinding[] field_74324_K = new KeyBinding[0];
}
