/*
 * Forwards OpenVipPresenter state changes to an OpenVIPActivity$2 instance. Each onStateChanged
 * passes the bound instance and the integer state to OpenVIPActivity$2.lambda$onRefresh$0.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import com.mivelin.multiplayermaster.vip.OpenVipPresenter;

final class OpenVipDelayedIntCallback implements OpenVipPresenter.StateListener {
    /**
     * Despite its name, this field holds the OpenVIPActivity$2 object given to create.
     */
    private final OpenVIPActivity$2 activity;

    private OpenVipDelayedIntCallback(OpenVIPActivity$2 refreshListener) {
        this.activity = refreshListener;
    }

    public static OpenVipPresenter.StateListener create(OpenVIPActivity$2 refreshListener) {
        return new OpenVipDelayedIntCallback(refreshListener);
    }

    @Override
    public void onStateChanged(int state) {
        OpenVIPActivity$2.lambda$onRefresh$0(this.activity, state);
    }
}
