/*
 * A Runnable with no state that calls the static TinyGameActivity.dismissLoading, with one shared
 * instance given out by getInstance.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class TinyGameResetRunnable implements Runnable {
    /**
     * The class holds no fields, so a single instance can serve every caller.
     */
    private static final TinyGameResetRunnable INSTANCE = new TinyGameResetRunnable();

    private TinyGameResetRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        TinyGameActivity.dismissLoading();
    }
}
