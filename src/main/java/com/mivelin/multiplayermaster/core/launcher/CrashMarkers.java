/*
 * Keeps empty marker files in the app-private "mc_crash" directory to record a launched process's
 * lifecycle. markLaunch swaps the onDestroy marker for onCreate, markDestroyed adds onDestroy, and
 * the has* checks test whether each file exists. ProcessMonitor reads these markers on every poll
 * and clears them when polling starts.
 */
package com.mivelin.multiplayermaster.core.launcher;

import android.content.Context;

import com.mivelin.multiplayermaster.mainexport.AppContext;

import java.io.File;
import java.io.IOException;

public class CrashMarkers {

    public static void clearMarkers() {
        File[] markers = AppContext.getApplication().getDir("mc_crash", Context.MODE_PRIVATE).listFiles();
        if (markers != null) {
            for (File marker : markers) {
                marker.delete();
            }
        }
    }

    public static void createMarker(String suffix) {
        File marker = new File(AppContext.getApplication().getDir("mc_crash", Context.MODE_PRIVATE), suffix);
        try {
            // If the file already exists, createNewFile returns false, so creating a marker twice
            // has no further effect.
            marker.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void markLaunch() {
        // Removing onDestroy first stops a leftover marker from an earlier run making the new
        // launch look already destroyed.
        deleteMarker("onDestroy");
        createMarker("onCreate");
    }

    public static void deleteMarker(String suffix) {
        File marker = new File(AppContext.getApplication().getDir("mc_crash", Context.MODE_PRIVATE), suffix);
        marker.delete();
    }

    public static void markDestroyed() {
        createMarker("onDestroy");
    }

    public static boolean hasMarker(String suffix) {
        File marker = new File(AppContext.getApplication().getDir("mc_crash", Context.MODE_PRIVATE), suffix);
        return marker.exists();
    }

    public static boolean hasCreateMarker() {
        return hasMarker("onCreate");
    }

    public static boolean hasDestroyMarker() {
        return hasMarker("onDestroy");
    }

    public static boolean hasLpdMarker() {
        return hasMarker("lpd");
    }

    public static boolean hasCdpMarker() {
        return hasMarker("cdp");
    }

    public static boolean isCrashSuspected() {
        // Lpd present with onDestroy absent gives true; any onDestroy marker gives false.
        return !hasDestroyMarker() && hasLpdMarker();
    }

}
