/*
 * Forwards OpenVipPresenter state changes to OpenVIPActivity. Each onStateChanged passes the bound
 * activity and the integer state to OpenVIPActivity.lambda$onRefresh$10; create returns a new
 * instance per call.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import com.mivelin.multiplayermaster.vip.OpenVipPresenter;

final class OpenVipIntCallback implements OpenVipPresenter.StateListener {
    private final OpenVIPActivity activity;

    private OpenVipIntCallback(OpenVIPActivity openVIPActivity) {
        this.activity = openVIPActivity;
    }

    public static OpenVipPresenter.StateListener create(OpenVIPActivity openVIPActivity) {
        return new OpenVipIntCallback(openVIPActivity);
    }

    @Override
    public void onStateChanged(int state) {
        OpenVIPActivity.lambda$onRefresh$10(this.activity, state);
    }
}
