// Stand-in for the game (Minecraft 1.7.10): see README. Names without a domain are looked up under minecraft:.
package net.minecraft.util;

import java.util.HashMap;
import java.util.Map;

public class RegistryNamespaced {

    private final Map<String, Object> objects = new HashMap<String, Object>();

    public void func_82595_a(String name, Object object) {
        objects.put(name, object);
    }

    public Object func_82594_a(String name) {
        return objects.get(name.indexOf(':') < 0 ? "minecraft:" + name : name);
    }
}
