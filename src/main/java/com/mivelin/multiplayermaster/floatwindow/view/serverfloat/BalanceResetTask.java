/*
 * Task queued by BalanceCallback.onFailure that replaces the layout's balance text with the
 * literal "-1".
 */
package com.mivelin.multiplayermaster.floatwindow.view.serverfloat;

final class BalanceResetTask implements Runnable {
    private final BalanceCallback callback;

    private BalanceResetTask(final BalanceCallback callback) {
        this.callback = callback;
    }

    /**
     * Static factory; the constructor is private.
     */
    public static Runnable create(final BalanceCallback callback) {
        return new BalanceResetTask(callback);
    }

    @Override
    public void run() {
        callback.serverShopLayout.balanceText.setText("-1");
    }
}
