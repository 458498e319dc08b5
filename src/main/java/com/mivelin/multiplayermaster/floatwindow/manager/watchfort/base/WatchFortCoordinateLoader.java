/*
 * Reads a watchFortCoordinate JSON file from the first entry returned by
 * McLauncher.getMcWorldsDir().listFiles() and parses it into a WatchFortCoordinateInfo with Gson.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base;

import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;

import java.io.File;
import java.io.IOException;

public class WatchFortCoordinateLoader {
    public static WatchFortCoordinateInfo loadWatchFortCoordinate() {
        File dir = McLauncher.getMcWorldsDir().listFiles()[0];
        File file = new File(dir, "watchFortCoordinate");
        String json = null;
        try {
            // A read failure only prints the stack trace and leaves json null, and Gson returns
            // null for null input, so callers can get a null result.
            json = org.apache.commons.io.FileUtils.readFileToString(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        WatchFortCoordinateInfo coordinateInfo = new Gson().fromJson(json, WatchFortCoordinateInfo.class);
        return coordinateInfo;
    }
}
