/*
 * create binds one VipPowerActivity to a new listener instance. Each click passes that activity
 * and the view to the static onBackClick.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.view.View;

/**
 * Click listener that passes the clicked view to VipPowerActivity.onBackClick.
 */
final class VipPowerClickListener implements View.OnClickListener {
    private final VipPowerActivity activity;

    private VipPowerClickListener(VipPowerActivity vipPowerActivity) {
        this.activity = vipPowerActivity;
    }

    public static View.OnClickListener create(VipPowerActivity vipPowerActivity) {
        return new VipPowerClickListener(vipPowerActivity);
    }

    @Override
    public void onClick(View view) {
        VipPowerActivity.onBackClick(this.activity, view);
    }
}
