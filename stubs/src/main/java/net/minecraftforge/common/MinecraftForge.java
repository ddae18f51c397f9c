// Stand-in for the game (Forge 1.7.10): see README. Holds the Forge event bus (chunk and overlay events).
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.EventBus;

public class MinecraftForge {

    public static final EventBus EVENT_BUS = new EventBus();
}
