/*
 * Gives a click listener that calls the static WalletActivity.onBackClick with its activity and
 * the clicked view.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.view.View;

/**
 * Click listener that passes the clicked view to WalletActivity.onBackClick.
 */
final class WalletBackClickListener implements View.OnClickListener {
    private final WalletActivity activity;

    private WalletBackClickListener(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    /**
     * Private constructor; this factory is the only way to make one.
     */
    public static View.OnClickListener create(WalletActivity walletActivity) {
        return new WalletBackClickListener(walletActivity);
    }

    @Override
    public void onClick(View view) {
        WalletActivity.onBackClick(this.activity, view);
    }
}
