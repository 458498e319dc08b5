/*
 * Post-stop crash check that GamePlayer.stop runs asynchronously. A suspected crash backs up the
 * client id, reports it and shows the detect_crashed string. Otherwise a cdp marker reports and
 * shows the map_destory string. The markers are then cleared.
 */
package com.mivelin.multiplayermaster.core;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.launcher.CrashMarkers;
import com.mivelin.multiplayermaster.mainexport.AppContext;

final class StopRunnable implements Runnable {
    private static final StopRunnable INSTANCE = new StopRunnable();

    private StopRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // When both hold, the crash branch wins and the cdp branch is skipped.
        if (CrashMarkers.isCrashSuspected()) {
            McLauncher.backupClientId();
            EventReporter2.reportUmengEvent(new String[]{"e_mc_fix", "label", "lpd"});
            ToastUtils.showLongText(AppContext.getApplication().getString(ResourceIds.StringRes.mm_mcgameplayer_detect_crashed));
        } else if (CrashMarkers.hasCdpMarker()) {
            EventReporter2.reportUmengEvent(new String[]{"e_mc_fix", "label", "cdp"});
            ToastUtils.showLongText(AppContext.getApplication().getString(ResourceIds.StringRes.mm_mcgameplayer_map_destory));
        }
        // Runs even when neither marker is set, so the next stop starts with no markers.
        CrashMarkers.clearMarkers();
    }
}
