/*
 * Behaves like MapDownloadCallback: it copies payMode and payStatus into the adapter's filter
 * fields and schedules a redraw. GameListAdapter creates one only when its filterListener field is
 * null.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

class MapDownloadCallbackB implements TinyGameActivity.PayStateListener {
    final GameListAdapter adapter;

    MapDownloadCallbackB(GameListAdapter adapter) {
        this.adapter = adapter;

    }

    @Override
    public void onPayStateChanged(String payMode, boolean payStatus) {
        adapter.filterFlag=payStatus;
        adapter.filterMode=payMode;
        SubscriptionUtils.runAsync(() -> adapter.notifyDataSetChanged());
    }
}
