// Stand-in for the game (Minecraft 1.7.10): see README. The player, with the chat messages and sounds it got.
package net.minecraft.client.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.IChatComponent;

public class EntityClientPlayerMP {

    public double field_70165_t;
    public double field_70163_u;
    public double field_70161_v;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public final List<String> chat = new ArrayList<String>();
    public final List<String> sounds = new ArrayList<String>();

    public float func_70047_e() {
        return 1.62F;
    }

    public void func_85030_a(String sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public void func_145747_a(IChatComponent message) {
        chat.add(message.func_150260_c());
    }

    /** setLocationAndAngles: places the player, last tick's position and angles included. */
    public void func_70012_b(double x, double y, double z, float yaw, float pitch) {
        field_70169_q = field_70165_t = x;
        field_70167_r = field_70163_u = y;
        field_70166_s = field_70161_v = z;
        field_70126_B = field_70177_z = yaw;
        field_70127_C = field_70125_A = pitch;
    }
}
