// Stand-in for the game (Minecraft 1.7.10): see README. The vanilla blocks the mod looks for, each distinct.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    public static final Block field_150350_a = new Block(); // air
    public static final Block field_150466_ao = new Block(); // wooden_door
    public static final Block field_150458_ak = new Block(); // farmland
    public static final Block field_150322_A = new Block(); // sandstone
    public static final Block field_150406_ce = new Block(); // stained_hardened_clay
    public static final Block field_150341_Y = new Block(); // mossy_cobblestone
    public static final Block field_150479_bC = new Block(); // tripwire_hook
    public static final Block field_150320_F = new Block(); // sticky_piston
    public static final Block field_150383_bp = new Block(); // cauldron
    public static final Block field_150344_f = new Block(); // planks
    public static final Block field_150422_aJ = new Block(); // fence
    public static final Block field_150378_br = new Block(); // end_portal_frame
    public static final Block field_150417_aV = new Block(); // stonebrick
    public static final Block field_150418_aU = new Block(); // monster_egg
    public static final Block field_150411_aY = new Block(); // iron_bars
    public static final Block field_150448_aq = new Block(); // rail
    public static final Block field_150321_G = new Block(); // web
    public static final Block field_150385_bj = new Block(); // nether_brick
    public static final Block field_150386_bk = new Block(); // nether_brick_fence
}
