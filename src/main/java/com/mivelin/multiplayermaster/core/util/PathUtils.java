package com.mivelin.multiplayermaster.core.util;

import android.os.Environment;
import java.io.File;

/**
 * Folders of the mini games: the world cache (games/com.mojang/.minecraftWorld), where a chosen
 * map is unpacked before the room is created; the game player clears it when it leaves.
 */
public class PathUtils {
    public static File getTempWorldDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/.minecraftWorld");
        dir.mkdirs();
        return dir;
    }
}
