/*
 * An AdapterView item-click listener that forwards every tap, with the adapter view, row view,
 * position and id unchanged, to OpenVIPActivity.lambda$initListener$6 along with the activity
 * bound at creation.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.view.View;
import android.widget.AdapterView;

final class OpenVipItemClickListener implements AdapterView.OnItemClickListener {
    private final OpenVIPActivity activity;

    private OpenVipItemClickListener(OpenVIPActivity openVIPActivity) {
        this.activity = openVIPActivity;
    }

    public static AdapterView.OnItemClickListener create(OpenVIPActivity openVIPActivity) {
        return new OpenVipItemClickListener(openVIPActivity);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // position and id come directly from the AdapterView, so any header offset is not removed
        // here.
        OpenVIPActivity.lambda$initListener$6(this.activity, adapterView, view, position, id);
    }
}
