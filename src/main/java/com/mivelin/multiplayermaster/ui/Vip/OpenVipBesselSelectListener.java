/*
 * Connects VIPLevelBesselView's point-change callback to OpenVIPActivity. Each onVipPointChanged
 * passes the bound activity and the selected VipLevel to OpenVIPActivity.lambda$initSeekBar$12.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import com.mivelin.multiplayermaster.bean.VipLevel;
import com.mivelin.multiplayermaster.view.VIPLevelBesselView;

final class OpenVipBesselSelectListener implements VIPLevelBesselView.VipPointChangeListener {
    private final OpenVIPActivity activity;

    private OpenVipBesselSelectListener(OpenVIPActivity openVIPActivity) {
        this.activity = openVIPActivity;
    }

    /**
     * The constructor is private, so instances come from this factory; each call builds a new
     * listener bound to the given activity.
     */
    public static VIPLevelBesselView.VipPointChangeListener create(OpenVIPActivity openVIPActivity) {
        return new OpenVipBesselSelectListener(openVIPActivity);
    }

    @Override
    public void onVipPointChanged(VipLevel vip) {
        OpenVIPActivity.lambda$initSeekBar$12(this.activity, vip);
    }
}
