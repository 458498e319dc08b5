/*
 * An rx Action1 that binds a ReChargeActivity, a sku string and an OrderQueryCallback when it is
 * created. For each Long it receives, it calls ReChargeActivity.lambda$prepareCharge$5 with all
 * four values, so the sku and callback fixed at creation go with every emission.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.utils.pay.PayUtils.OrderQueryCallback;

final class ReChargeSkuCallback implements Action1 {
    private final ReChargeActivity activity;
    private final String sku;
    /**
     * Stored as given and passed on unchanged with each call; this class never invokes it
     * directly.
     */
    private final OrderQueryCallback queryCallback;

    private ReChargeSkuCallback(ReChargeActivity reChargeActivity, String string, OrderQueryCallback orderQueryCallback) {
        this.activity = reChargeActivity;
        this.sku = string;
        this.queryCallback = orderQueryCallback;
    }

    public static Action1 create(ReChargeActivity reChargeActivity, String string, OrderQueryCallback orderQueryCallback) {
        return new ReChargeSkuCallback(reChargeActivity, string, orderQueryCallback);
    }

    @Override
    public void call(Object object) {
        // Anything emitted other than a Long or null fails this cast with ClassCastException.
        ReChargeActivity.lambda$prepareCharge$5(this.activity, this.sku, this.queryCallback, (Long)object);
    }
}
