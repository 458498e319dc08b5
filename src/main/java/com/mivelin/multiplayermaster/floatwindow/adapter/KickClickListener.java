/*
 * A click listener that keeps a ClickHost and passes each click, with the clicked view, to the
 * static ClickHost.onViewClick.
 */
package com.mivelin.multiplayermaster.floatwindow.adapter;

import android.view.View;

final class KickClickListener implements View.OnClickListener {
    private final ClickHost host;

    private KickClickListener(ClickHost host) {
        this.host = host;
    }

    public static View.OnClickListener create(ClickHost host) {
        return new KickClickListener(host);
    }

    @Override
    public void onClick(View v) {
        ClickHost.onViewClick(host, v);
    }
}
