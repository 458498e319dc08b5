package com.mivelin.multiplayermaster.ui.Vip;

import android.view.View;

/**
 * Click listener that passes the clicked view to WalletActivity.lambda$initView$2.
 */
final class WalletThirdClickListener implements View.OnClickListener {
    private final WalletActivity activity;

    private WalletThirdClickListener(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    public static View.OnClickListener create(WalletActivity walletActivity) {
        return new WalletThirdClickListener(walletActivity);
    }

    @Override
    public void onClick(View view) {
        WalletActivity.openConsumptionHistory(this.activity, view);
    }
}
