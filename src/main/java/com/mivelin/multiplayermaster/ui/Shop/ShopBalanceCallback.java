/*
 * Receives the balance results for FourDSkinShopFragment.refreshBalance. A loaded balance writes
 * the coin value into the fragment's moneyText and posts it as a sticky StringBox event. Success
 * and failure both close the loading dialog that refreshBalance opened.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.ui.dialog.LoadingDialog;
import com.mivelin.multiplayermaster.utils.pay.PayManager;

class ShopBalanceCallback implements PayManager.BalanceCallback {

  final FourDSkinShopFragment fragment;

  ShopBalanceCallback(FourDSkinShopFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onBalanceLoaded(String scope, String coinValue, String balanceValue, int type) {
    SubscriptionUtils.runAsync(() -> fragment.moneyText.setText("" + coinValue));
    EventBusUtils.postStickyEvent(new ValueBoxes.StringBox(coinValue + ""));
    // The stamp balance value is only logged and is not shown on screen.
    Logger.d("kestrel shop coin : " + coinValue + "   stamp : " + balanceValue);
    LoadingDialog.dismiss();
  }

  @Override
  public void onBalanceFailed(String codeBox, int errorCode) {
    Logger.d("kestrel shop balance : error");
    LoadingDialog.dismiss();
  }
}
