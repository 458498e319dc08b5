/*
 * Runnable that carries a measured rate and a failure count. It records both in GameSession and
 * copies the rate into the session config when a config exists. It then starts the game host and
 * closes the loading dialog after a 3000 ms delay.
 */
package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.core.GameHost;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;

final class ShowSpeedResultRunnable implements Runnable {

    private final int rate;
    private final int failures;

    private ShowSpeedResultRunnable(int rate, int failures) {
        this.rate = rate;
        this.failures = failures;
    }

    public static Runnable create(int rate, int failures) {
        return new ShowSpeedResultRunnable(rate, failures);
    }

    @Override
    public void run() {
        GameSession.setUpsAndErrors(rate, failures);
        if (GameSession.configParams != null) {
            GameSession.configParams.ups = rate;
        }
        GameHost.getInstance().start();
        LoadingDialog.dismissDelayed(3000L);
    }
}
