/*
 * Base for named commands whose minimum argument count is checked by CommandRouter.dispatch.
 * execute runs onExecute and then returns null, unless a subclass overrides execute. Subclasses
 * override onExecute for their work and onRemoved for cleanup when a router drops or replaces
 * them.
 */
package com.mivelin.multiplayermaster.mainexport.command;

public abstract class Command {

    public String name;
    public int minArgs;

    public Command(String name) {
        this(name, 0);
    }

    public Command(String name, int minArgs) {
        this.name = name;
        this.minArgs = minArgs;
    }

    public static int parseInt(String i) {
        // NumberUtils.toInt returns 0 for null or non-numeric text instead of throwing.
        return org.apache.commons.lang3.math.NumberUtils.toInt(i);
    }

    public static String[] toStringArray(Object... objs) {
        String[] ret = new String[objs.length];
        for (int i = 0; i < ret.length; i++) {
            // Null entries become empty strings rather than "null".
            if (objs[i] == null) {
                ret[i] = "";
            } else {
                ret[i] = String.valueOf(objs[i]);
            }
        }
        return ret;
    }

    public String[] execute(String... args) {
        onExecute(args);
        return null;
    }

    public void onExecute(String... args) {
    }

    public void onRemoved() {
        // By default prints the current call stack, which shows where the removal came from.
        new Exception().printStackTrace();
    }

}
