// Stand-in for the game (Forge 1.7.10): see README. Loads one @Mod class the way the game does: its lang
// file into the translations, a new instance, then its @Mod.EventHandler init with an FMLInitializationEvent.
package cpw.mods.fml.common;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Locale;

import cpw.mods.fml.common.event.FMLInitializationEvent;
import net.minecraft.util.StatCollector;

public final class Loader {

    private Loader() {
    }

    public static Object load(Class<?> modClass) throws Exception {
        Mod mod = modClass.getAnnotation(Mod.class);
        String lang = "/assets/" + mod.modid().toLowerCase(Locale.ROOT) + "/lang/en_US.lang";
        try (InputStream in = modClass.getResourceAsStream(lang)) {
            if (in != null) StatCollector.inject(in);
        }
        Object instance = modClass.newInstance();
        for (Method method : modClass.getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class)
                    && method.getParameterTypes()[0] == FMLInitializationEvent.class) {
                method.invoke(instance, new FMLInitializationEvent());
            }
        }
        return instance;
    }
}
