/*
 * An rx Action1 that receives a loaded response and hands it to
 * OpenVIPActivity.lambda$loadContent$1 together with the activity bound when create was called.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseOVipLeftResp;

final class OpenVipLeftLoadCallback implements Action1 {
    private final OpenVIPActivity activity;

    private OpenVipLeftLoadCallback(OpenVIPActivity openVIPActivity) {
        this.activity = openVIPActivity;
    }

    public static Action1 create(OpenVIPActivity openVIPActivity) {
        return new OpenVipLeftLoadCallback(openVIPActivity);
    }

    @Override
    public void call(Object object) {
        // The raw Action1 accepts any Object. Anything other than a BaseOVipLeftResp or null fails
        // this cast with ClassCastException.
        OpenVIPActivity.lambda$loadContent$1(this.activity, (BaseOVipLeftResp)object);
    }
}
