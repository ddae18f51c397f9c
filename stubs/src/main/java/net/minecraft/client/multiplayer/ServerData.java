// Stand-in for the game (Minecraft 1.7.10): see README. The server the player is connected to.
package net.minecraft.client.multiplayer;

public class ServerData {

    public String field_78847_a;
    public String field_78845_b;

    public ServerData(String name, String address) {
        field_78847_a = name;
        field_78845_b = address;
    }
}
