/*
 * Receives pay-state changes for a GameListAdapter: it stores the mode and status in the adapter's
 * filterMode and filterFlag, then schedules notifyDataSetChanged through
 * SubscriptionUtils.runAsync so bindPrice applies them.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

class MapDownloadCallback implements TinyGameActivity.PayStateListener {
    final GameListAdapter adapter;

    MapDownloadCallback(GameListAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onPayStateChanged(String payMode, boolean payStatus) {
        adapter.filterFlag=payStatus;
        adapter.filterMode=payMode;
        SubscriptionUtils.runAsync(() -> adapter.notifyDataSetChanged());
    }
}
