package com.mivelin.multiplayermaster.ui.Vip;

import android.view.View;

/**
 * Click listener that passes the clicked view to WalletActivity.lambda$initView$3.
 */
final class WalletOtherClickListener implements View.OnClickListener {
    private final WalletActivity activity;

    private WalletOtherClickListener(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    public static View.OnClickListener create(WalletActivity walletActivity) {
        return new WalletOtherClickListener(walletActivity);
    }

    @Override
    public void onClick(View view) {
        WalletActivity.openWalletRecord(this.activity, view);
    }
}
