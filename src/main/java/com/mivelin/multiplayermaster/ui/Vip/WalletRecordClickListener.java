/*
 * Gives a click listener that calls the static WalletActivity.openWalletRecord with its activity
 * and the clicked view.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import android.view.View;

/**
 * Click listener that passes the clicked view to WalletActivity.openWalletRecord.
 */
final class WalletRecordClickListener implements View.OnClickListener {
    private final WalletActivity activity;

    private WalletRecordClickListener(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    /**
     * Private constructor; this factory is the only way to make one, and it keeps the activity.
     */
    public static View.OnClickListener create(WalletActivity walletActivity) {
        return new WalletRecordClickListener(walletActivity);
    }

    @Override
    public void onClick(View view) {
        WalletActivity.openWalletRecord(this.activity, view);
    }
}
