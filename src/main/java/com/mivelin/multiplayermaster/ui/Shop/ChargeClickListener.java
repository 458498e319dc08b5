/*
 * Opens the recharge screen from the shop. The shop fragment creates one of these for its charge
 * button through create. Each click starts ReChargeActivity from the fragment's activity, with the
 * "into_charge_tag" extra set to "recharge_shop", and then reports the click.
 */
package com.mivelin.multiplayermaster.ui.Shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.ui.Vip.ReChargeActivity;

final class ChargeClickListener implements View.OnClickListener {
    private final ShopItemFragment shopFragment;

    private ChargeClickListener(ShopItemFragment shopFragment) {
        this.shopFragment = shopFragment;
    }

    public static View.OnClickListener create(ShopItemFragment shopFragment) {
        return new ChargeClickListener(shopFragment);
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(shopFragment.getActivity(), ReChargeActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("into_charge_tag", "recharge_shop");
        i.putExtras(bundle);
        // The request is started on the hosting activity, not the fragment, with request code
        // 6510. The fragment needs an attached activity at click time, because getActivity() is
        // read twice.
        shopFragment.getActivity().startActivityForResult(i, 6510);
        EventReporter2.reportMallChargeButtonClick("mall_chargebutton_click", "type", "tools");
    }
}
