/*
 * Adapts an RxJava success callback to PayManager.onCoinBalanceResponse. It passes along the
 * PayManager and int code captured at creation with each emitted BaseOBalanceResp.
 */
package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.core.retrofit.model.BaseOBalanceResp;

final class BalanceCodeResponseAction implements rx.functions.Action1 {
    private final PayManager owner;
    private final int code;

    private BalanceCodeResponseAction(PayManager owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    public static rx.functions.Action1 create(PayManager owner, int code) {
        return new BalanceCodeResponseAction(owner, code);
    }

    @Override
    public void call(Object p1) {
        // The cast throws ClassCastException if anything but a BaseOBalanceResp is emitted.
        PayManager.onCoinBalanceResponse(owner, code, (BaseOBalanceResp) p1);
    }
}
