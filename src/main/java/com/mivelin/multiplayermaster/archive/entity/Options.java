/*
 * Holds options.txt as an ordered key-to-value map. OptionsUtil fills the map directly through
 * getValues and writes it back in the same order. The named getters and setters read and write
 * single keys.
 */
package com.mivelin.multiplayermaster.archive.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's options.txt: "key:value" lines, kept in file order. Setting a value to null removes
 * its line; the lines that no accessor names are kept as they are.
 */
public class Options {
    /**
     * Insertion order is file order. Replacing the value of a key that already exists keeps its
     * original position, so rewritten files keep their line order.
     */
    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();

    public Map<String, String> getValues() {
        // The live map is returned, not a copy. OptionsUtil adds parsed lines through it.
        return values;
    }

    /**
     * A null value removes the key, so the line disappears when the file is written.
     */
    private void set(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public String getMp_username() {
        return values.get("mp_username");
    }

    public void setMp_username(String name) {
        set("mp_username", name);
    }

    /** 1 when the local game is visible to the network, 0 when not; null when the line is absent. */
    public Integer getMp_server_visible() {
        String value = values.get("mp_server_visible");
        if (value == null) {
            return null;
        }
        try {
            // Surrounding whitespace is ignored. Text that is not a number, such as "yes", gives
            // null, the same as an absent line.
            return Integer.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setMp_server_visible(int visible) {
        set("mp_server_visible", String.valueOf(visible));
    }

    public String getDev_autoloadlevel() {
        return values.get("dev_autoloadlevel");
    }

    public void setDev_autoloadlevel(String value) {
        set("dev_autoloadlevel", value);
    }

    public void setGame_skintype(String value) {
        set("game_skintype", value);
    }

    public void setGame_skintypefull(String value) {
        set("game_skintypefull", value);
    }

    public void setGame_lastcustomskin(String value) {
        set("game_lastcustomskin", value);
    }

    public void setGame_lastcustomskinnew(String value) {
        set("game_lastcustomskinnew", value);
    }
}
