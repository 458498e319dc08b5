/*
 * Receives PayManager balance results for the shop fragment. On success it hands the coin balance
 * to CallbackStringRunnable through SubscriptionUtils.runAsync, posts it as a sticky StringBox
 * event, and logs both balances. Failure is only logged.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes.StringBox;
import com.mivelin.multiplayermaster.utils.pay.PayManager;

class ShopItemCallback implements PayManager.BalanceCallback {

    private final ShopItemFragment fragment;

    ShopItemCallback(ShopItemFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Static, so that code holding only the callback can write the balance into the fragment's
     * moneyText. The empty-string concatenation turns a null balance into the text "null".
     */
    static void showCoinBalance(ShopItemCallback callback, String coinBalance) {
        callback.fragment.moneyText.setText("" + coinBalance);
    }

    @Override
    public void onBalanceLoaded(String boxId, String coinBalance, String stampBalance, int i) {
        SubscriptionUtils.runAsync(CallbackStringRunnable.create(this, coinBalance));
        EventBusUtils.postStickyEvent(new StringBox(coinBalance+""));
        Logger2.d("jdoe shop item coin balance : " + coinBalance+"   stamp balance : "+stampBalance);
    }

    @Override
    public void onBalanceFailed(String s, int i) {
        Logger2.d("jdoe shop balance : error");
    }
}
