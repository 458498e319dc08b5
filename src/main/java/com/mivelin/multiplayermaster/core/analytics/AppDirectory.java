/*
 * Resolves the app folder on external storage once at class load and reports whether a marker file
 * named easter_egg exists inside it.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.os.Environment;

import java.io.File;

public class AppDirectory {
    public static File directory;

    static {
        try {
            directory = new File(Environment.getExternalStorageDirectory(),
                    "multiplayermaster");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasEasterEgg() {
        return new File(directory, "easter_egg").exists();
    }
}
