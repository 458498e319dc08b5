/*
 * Builds a name-to-id table once, when the class loads. It resolves input by normalising it,
 * looking it up, then trying it as a number.
 */
package com.mivelin.multiplayermaster.core.jni;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The game's numeric id of a mob effect given by name ("speed", "minecraft:poison", or already a
 * number); 0 for an unknown name.
 */
public class EffectIdResolver {
    private static final Map<String, Integer> IDS = new HashMap<>();

    static {
        String[] names = {"speed", "slowness", "haste", "mining_fatigue", "strength", "instant_health",
                "instant_damage", "jump_boost", "nausea", "regeneration", "resistance", "fire_resistance",
                "water_breathing", "invisibility", "blindness", "night_vision", "hunger", "weakness", "poison",
                "wither", "health_boost", "absorption", "saturation", "levitation"};
        for (int i = 0; i < names.length; i++) {
            // Each id is the name's array position plus one, so reordering the names changes the
            // ids; speed is 1 and poison is 19.
            IDS.put(names[i], i + 1);
        }
    }

    public static int resolve(String effect) {
        if (effect == null) {
            return 0;
        }
        // Trimming and lowercasing with Locale.ROOT turns " Minecraft:Poison " into
        // "minecraft:poison", which then loses its prefix.
        String name = effect.trim().toLowerCase(Locale.ROOT);
        if (name.startsWith("minecraft:")) {
            name = name.substring("minecraft:".length());
        }
        Integer id = IDS.get(name);
        if (id != null) {
            return id;
        }
        try {
            // A numeric string passes through, so "7" gives 7 and "-3" gives -3; unparsable text
            // gives 0.
            return Integer.parseInt(name);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
