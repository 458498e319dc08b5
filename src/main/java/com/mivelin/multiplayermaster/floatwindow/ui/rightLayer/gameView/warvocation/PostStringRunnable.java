/*
 * Carries one message and, when run, hands it to the static WarVGameInfoLayer.postMessage on
 * whichever thread runs it.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class PostStringRunnable implements Runnable {

    private final String message;

    private PostStringRunnable(String message) {
        this.message = message;
    }

    public static Runnable create(String message) {
        return new PostStringRunnable(message);
    }

    @Override
    public void run() {
        WarVGameInfoLayer.postMessage(message);
    }
}
