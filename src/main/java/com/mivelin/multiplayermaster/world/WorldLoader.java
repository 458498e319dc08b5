package com.mivelin.multiplayermaster.world;

import android.content.Context;
import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.h.WorldScanner;

/**
 * Loads one world folder as a WorldItem; hands on to WorldScanner.
 */
public class WorldLoader {
    public static WorldItem loadWorld(java.io.File folder, Context context) {
        return WorldScanner.loadWorld(folder, context);
    }

    public static WorldItem load(java.io.File folder, Context context) {
        return WorldScanner.loadWorld(folder, context);
    }
}
