/*
 * Gives a click listener that calls the static WalletActivity.openConsumptionHistory with its
 * activity and the clicked view.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.view.View;

/**
 * Click listener that passes the clicked view to WalletActivity.openConsumptionHistory.
 */
final class WalletHistoryClickListener implements View.OnClickListener {
    private final WalletActivity activity;

    private WalletHistoryClickListener(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    /**
     * Private constructor; this factory is the only way to make one, and the listener keeps the
     * activity.
     */
    public static View.OnClickListener create(WalletActivity walletActivity) {
        return new WalletHistoryClickListener(walletActivity);
    }

    @Override
    public void onClick(View view) {
        WalletActivity.openConsumptionHistory(this.activity, view);
    }
}
