/*
 * Gives the temporary worlds folder on external storage, creating it on each call.
 */
package com.mivelin.multiplayermaster.core.util;

import android.os.Environment;
import java.io.File;

/**
 * Folders of the mini games: their worlds folder (games/com.mojang/.tinygmMcWorlds), where a chosen
 * map is unpacked before the room is created and where the host's managers read its map_info.
 */
public class PathUtils {
    public static File getTempWorldDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "games/com.mojang/.tinygmMcWorlds");
        // The result is ignored: an existing folder is fine, and a failed creation still returns
        // the path.
        dir.mkdirs();
        return dir;
    }
}
