/*
 * Connects VIPLevelBesselView's tips-click callback to OpenVIPActivity. Each onTipsClick calls
 * OpenVIPActivity.lambda$initSeekBar$11 with the activity bound at creation and passes no other
 * data.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import com.mivelin.multiplayermaster.view.VIPLevelBesselView;

final class OpenVipBesselStopListener implements VIPLevelBesselView.TipsClickListener {
    private final OpenVIPActivity activity;

    private OpenVipBesselStopListener(OpenVIPActivity openVIPActivity) {
        this.activity = openVIPActivity;
    }

    public static VIPLevelBesselView.TipsClickListener create(OpenVIPActivity openVIPActivity) {
        return new OpenVipBesselStopListener(openVIPActivity);
    }

    @Override
    public void onTipsClick() {
        OpenVIPActivity.lambda$initSeekBar$11(this.activity);
    }
}
