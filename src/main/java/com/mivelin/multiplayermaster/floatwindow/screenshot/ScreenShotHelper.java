package com.mivelin.multiplayermaster.floatwindow.screenshot;

import android.app.Activity;
import android.content.res.Resources;

import com.mivelin.multiplayermaster.floatwindow.callback.ScreenShotListener;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;

/**
 * Takes a screenshot of an activity through ScreenCapture and reports the saved file to the
 * listener set last.
 */
public class ScreenShotHelper {

    public static void setShotListener(ScreenShotListener listener) {
        ScreenCapture.setCallback(listener);
    }

    public static void takeScreenShot(Activity activity, String fileName, Resources resources, int resId, int id) {
        ScreenCapture.captureAndSave(activity, fileName, resources, resId, id);
    }
}
