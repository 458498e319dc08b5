/*
 * Wraps a GameListAdapter so that calling run tells the adapter its data changed, letting any list
 * view bound to it redraw its rows.
 */
package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.adapter.GameListAdapter;

final class AdapterRefreshRunnable implements Runnable {

    private final GameListAdapter adapter;

    private AdapterRefreshRunnable(GameListAdapter adapter) {
        this.adapter = adapter;
    }

    public static Runnable create(GameListAdapter adapter) {
        return new AdapterRefreshRunnable(adapter);
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
