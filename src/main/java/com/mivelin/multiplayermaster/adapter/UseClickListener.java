/*
 * Click handler for the use button. It first reports two use-click analytics events, one tagged
 * with a type and one with a from value. Then, if the adapter has a listener, it passes the
 * visible item at the bound position to onUse. The events are sent even when no listener is set.
 */
package com.mivelin.multiplayermaster.adapter;

import android.view.View;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;

final class UseClickListener
        implements View.OnClickListener {
    private final SkinShopAdapter adapter;
    private final int position;

    private UseClickListener(SkinShopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public static View.OnClickListener create(SkinShopAdapter adapter, int position) {
        return new UseClickListener(adapter, position);
    }

    public void onClick(View view) {
        EventReporter2.reportSkinUseClick("4Dskin_use_click", "type", "_" + adapter.allItems.get(position));
        EventReporter2.reportSkinUseClick("4Dskin_use_click", "from", "_mall");
        if (this.adapter.listener != null) {
            this.adapter.listener.onUse(this.adapter.visibleItems.get(position), position);
        }
    }
}
