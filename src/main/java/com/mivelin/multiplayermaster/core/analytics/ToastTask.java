/*
 * Runnable that shows one toast after cancelling the previous one kept in ToastUtils.toast, so
 * only the latest message stays on screen.
 */
package com.mivelin.multiplayermaster.core.analytics;

import android.widget.Toast;

import com.mivelin.multiplayermaster.mainexport.AppContext;

final class ToastTask implements Runnable {

    private final int duration;

    private final String message;

    private ToastTask(int duration, String message) {
        this.duration = duration;
        this.message = message;
    }

    public static Runnable create(int duration, String message) {
        return new ToastTask(duration, message);
    }

    @Override
    public void run() {

        int length = duration;
        // Any other duration counts as milliseconds, and only values above 2000 are long, so 3500
        // becomes LENGTH_LONG and 1500 becomes LENGTH_SHORT.
        if (duration != Toast.LENGTH_LONG && duration != Toast.LENGTH_SHORT) {
            length = duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        }

        if (ToastUtils.toast != null) {
            ToastUtils.toast.cancel();
        }

        ToastUtils.toast = Toast.makeText(AppContext.getApplication(), message, length);
        ToastUtils.toast.show();

    }
}
