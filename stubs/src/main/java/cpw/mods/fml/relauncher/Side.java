// Stand-in for the game (Forge 1.7.10): see README.
package cpw.mods.fml.relauncher;

public enum Side { CLIENT, SERVER }
