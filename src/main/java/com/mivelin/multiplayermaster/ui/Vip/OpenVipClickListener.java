/*
 * A View.OnClickListener that, on each click, passes its bound OpenVIPActivity and the clicked
 * view to OpenVIPActivity.lambda$initView$4. create builds a new instance per call.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.view.View;

final class OpenVipClickListener implements View.OnClickListener {
    private final OpenVIPActivity activity;

    private OpenVipClickListener(OpenVIPActivity openVIPActivity) {
        this.activity = openVIPActivity;
    }

    public static View.OnClickListener create(OpenVIPActivity openVIPActivity) {
        return new OpenVipClickListener(openVIPActivity);
    }

    @Override
    public void onClick(View view) {
        OpenVIPActivity.lambda$initView$4(this.activity, view);
    }
}
