// Stand-in for the game (Forge 1.7.10): see README. The base of everything posted on an event bus.
package cpw.mods.fml.common.eventhandler;

public class Event {
}
