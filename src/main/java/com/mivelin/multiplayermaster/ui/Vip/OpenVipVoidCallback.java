/*
 * Connects MiniGameUnlockDialog's unlock callback to OpenVIPActivity. Each onUnlock calls
 * OpenVIPActivity.lambda$openVip$8 with the activity bound at creation.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import com.mivelin.multiplayermaster.ui.dialog.MiniGameUnlockDialog;

final class OpenVipVoidCallback implements MiniGameUnlockDialog.UnlockCallback {
    private final OpenVIPActivity activity;

    private OpenVipVoidCallback(OpenVIPActivity openVIPActivity) {
        this.activity = openVIPActivity;
    }

    public static MiniGameUnlockDialog.UnlockCallback create(OpenVIPActivity openVIPActivity) {
        return new OpenVipVoidCallback(openVIPActivity);
    }

    @Override
    public void onUnlock() {
        OpenVIPActivity.lambda$openVip$8(this.activity);
    }
}
