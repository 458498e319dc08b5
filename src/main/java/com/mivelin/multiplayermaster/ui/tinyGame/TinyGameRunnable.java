/*
 * Wraps TinyGameActivity.showLoading(activity) in a Runnable so the call can be posted or
 * scheduled for later.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class TinyGameRunnable implements Runnable {
    private final TinyGameActivity activity;

    private TinyGameRunnable(TinyGameActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new Runnable bound to the given activity each time it is called.
     */
    public static Runnable create(TinyGameActivity activity) {
        return new TinyGameRunnable(activity);
    }

    @Override
    public void run() {
        TinyGameActivity.showLoading(activity);
    }
}
