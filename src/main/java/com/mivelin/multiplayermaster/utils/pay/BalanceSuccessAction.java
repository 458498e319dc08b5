/*
 * Turns a balance response into a callback result and a shared balance value. Code 200 passes the
 * data to onSuccess, stores it through setSpeedX and posts it as a sticky DoubleBox. Any other
 * code calls onFailure and stores and posts -1. Both branches report an analytics event carrying
 * the response code.
 */
package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes.DoubleBox;
import com.mivelin.multiplayermaster.core.retrofit.model.BaseOBalanceResp;
import com.mivelin.multiplayermaster.core.user.UserManager;

final class BalanceSuccessAction implements rx.functions.Action1 {
    private final PayUtils.BalanceCallback callback;

    private BalanceSuccessAction(PayUtils.BalanceCallback callback) {
        this.callback = callback;
    }

    public static rx.functions.Action1 create(PayUtils.BalanceCallback callback) {
        return new BalanceSuccessAction(callback);
    }

    @Override
    public void call(Object o) {
        BaseOBalanceResp baseOBalanceResp = (BaseOBalanceResp) o;
        // With no callback nothing happens at all, including the UserManager update and the event.
        if (callback != null) {
            if (baseOBalanceResp.getCode() == 200) {
                // The value is stored only after the callback returns. For example, data 350
                // reaches onSuccess(350) first, and then 350 is stored and posted.
                callback.onSuccess(baseOBalanceResp.getData());
                EventReporter2.reportHeroBalanceError("get_balance_success_", baseOBalanceResp.getCode() + "");
                // 保存数量
                UserManager userManager = UserManager.getInstance();
                userManager.setSpeedX(baseOBalanceResp.getData());
                DoubleBox data = new DoubleBox(baseOBalanceResp.getData());
                EventBusUtils.postStickyEvent(data);
            } else {
                // Example: code 403 calls onFailure, reports "403" and stores and posts -1.
                callback.onFailure();
                EventReporter2.reportHeroBalanceError("get_balance_error_", baseOBalanceResp.getCode() + "");
                UserManager userManager = UserManager.getInstance();
                userManager.setSpeedX(-1);
                DoubleBox data = new DoubleBox(-1);
                EventBusUtils.postStickyEvent(data);
            }
        }
    }
}
