/*
 * Runs MapRefreshCallback.access$4400 on the owner captured at creation, packaging that call as a
 * Runnable that can be handed on and run later.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class RefreshDbTaskRunnable implements Runnable {

    private final MapRefreshCallback owner;

    private RefreshDbTaskRunnable(MapRefreshCallback owner) {
        this.owner = owner;
    }

    public static Runnable create(MapRefreshCallback owner) {
        return new RefreshDbTaskRunnable(owner);
    }

    @Override
    public void run() {
        MapRefreshCallback.access$4400(owner);
    }
}
