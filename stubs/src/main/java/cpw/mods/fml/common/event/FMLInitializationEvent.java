// Stand-in for the game (Forge 1.7.10): see README. Handed to a mod's init handler.
package cpw.mods.fml.common.event;

public class FMLInitializationEvent {
}
