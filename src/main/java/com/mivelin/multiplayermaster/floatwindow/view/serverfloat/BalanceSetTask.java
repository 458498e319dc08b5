/*
 * Task queued by BalanceCallback.onSuccess that writes the service's balance string into the
 * layout's balanceText unchanged, with no parsing or formatting.
 */
package com.mivelin.multiplayermaster.floatwindow.view.serverfloat;

final class BalanceSetTask implements Runnable {
    private final BalanceCallback callback;
    /**
     * Raw string from onSuccess, shown as is.
     */
    private final String balance;

    private BalanceSetTask(final BalanceCallback callback, final String balance) {
        this.callback = callback;
        this.balance = balance;
    }

    public static Runnable create(final BalanceCallback callback, final String balance) {
        return new BalanceSetTask(callback, balance);
    }

    @Override
    public void run() {
        callback.serverShopLayout.balanceText.setText(balance);
    }
}
