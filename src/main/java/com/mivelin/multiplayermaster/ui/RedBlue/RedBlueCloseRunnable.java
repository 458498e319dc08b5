/*
 * Wraps the static RedBlueCreateGameActivity.onCloseRequested call as a Runnable. Code that
 * accepts a Runnable can then run it later for the captured activity.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

final class RedBlueCloseRunnable implements Runnable {

    private final RedBlueCreateGameActivity activity;

    private RedBlueCloseRunnable(RedBlueCreateGameActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(RedBlueCreateGameActivity activity) {
        RedBlueCloseRunnable runnable = new RedBlueCloseRunnable(activity);

        return runnable;
    }

    @Override
    public void run() {
        RedBlueCreateGameActivity.onCloseRequested(this.activity);
    }
}
