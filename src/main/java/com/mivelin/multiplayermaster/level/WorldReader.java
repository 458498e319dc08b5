package com.mivelin.multiplayermaster.level;

import android.content.Context;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.h.WorldScanner;

/**
 * Reads one world folder as a WorldItem; hands on to WorldScanner.
 */
public class WorldReader {
    public static WorldItem readWorld(java.io.File folder, Context context) {
        return WorldScanner.loadWorld(folder, context);
    }
}
