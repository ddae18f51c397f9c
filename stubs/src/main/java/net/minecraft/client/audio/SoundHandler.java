// Stand-in for the game (Minecraft 1.7.10): see README. Plays nothing; keeps what was played.
package net.minecraft.client.audio;

import java.util.ArrayList;
import java.util.List;

public class SoundHandler {

    public final List<String> played = new ArrayList<String>();

    public void func_147682_a(ISound sound) {
        played.add(sound.func_147650_b().toString());
    }
}
