/*
 * Reads the owner's adapter field at run time and calls notifyDataSetChanged on it, so the adapter
 * assigned at that moment is the one refreshed.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class StartDbTaskRunnable implements Runnable {

    private final MapDownloadCallback owner;

    private StartDbTaskRunnable(MapDownloadCallback owner) {
        this.owner = owner;
    }

    public static Runnable create(MapDownloadCallback owner) {
        return new StartDbTaskRunnable(owner);
    }

    @Override
    public void run() {
        owner.adapter.notifyDataSetChanged();
    }
}
