/*
 * Every bridge class in the package goes through call, which puts the command name in front of the
 * arguments and never returns null. The parsing helpers then read the first element of that
 * answer, or an indexed one, and fall back to a default instead of throwing.
 */
package com.mivelin.multiplayermaster.core.jni;

import com.mivelin.multiplayermaster.core.McGameAgent;

/**
 * Hands a named command with its arguments to the game core through McGameAgent, and reads the
 * game's answer; an answer that is missing or empty gives the caller's default.
 */
final class JniCall {
    private JniCall() {
    }

    static String[] call(String name, Object... args) {
        // Example: call("setAxis", 0.5f, 1f) builds {"setAxis", 0.5f, 1f} and hands that single
        // array to the agent.
        Object[] all = new Object[args.length + 1];
        all[0] = name;
        System.arraycopy(args, 0, all, 1, args.length);
        String[] result = McGameAgent.getInstance().callWithArgs(all);
        // A null answer becomes an empty array, so the helpers below can test the length without a
        // null check.
        return result != null ? result : new String[0];
    }

    static String string(String[] result, String def) {
        return result.length > 0 && result[0] != null ? result[0] : def;
    }

    static int toInt(String[] result, int def) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; a null first element or text
            // like "4.2" throws inside the try and yields def.
            return result.length > 0 ? Integer.parseInt(result[0].trim()) : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    static float toFloat(String[] result, int index, float def) {
        try {
            // index picks the element: index 1 of {"3", "0.75"} gives 0.75, and an index past the
            // end gives def without parsing.
            return result.length > index ? Float.parseFloat(result[index].trim()) : def;
        } catch (RuntimeException e) {
            return def;
        }
    }

    static boolean toBoolean(String[] result, boolean def) {
        if (result.length == 0 || result[0] == null) {
            return def;
        }
        // The literal "true" is checked first because toInt would reject it; toInt gets 0 as its
        // default, so unparsable text gives false here rather than def.
        return "true".equals(result[0]) || toInt(result, 0) != 0;
    }
}
