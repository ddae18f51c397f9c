// Stand-in for the game (Minecraft 1.7.10): see README. Translates keys from the loaded mods' en_US.lang
// files; a missing key comes back as itself.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

public class StatCollector {

    private static final Map<String, String> TRANSLATIONS = new HashMap<String, String>();

    /** Adds the key=value lines of a lang file. */
    public static void inject(InputStream lang) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(lang, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            String[] pair = line.split("=", 2);
            if (!line.startsWith("#") && pair.length == 2) TRANSLATIONS.put(pair[0], pair[1]);
        }
    }

    public static String func_74838_a(String key) {
        String value = TRANSLATIONS.get(key);
        return value == null ? key : value;
    }

    public static String func_74837_a(String key, Object... args) {
        try {
            return String.format(func_74838_a(key), args);
        } catch (IllegalFormatException e) {
            return "Format error: " + func_74838_a(key);
        }
    }
}
