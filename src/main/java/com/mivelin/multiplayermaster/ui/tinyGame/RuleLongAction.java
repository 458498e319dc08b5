/*
 * Carries a name and a PayUtils.OrderQueryCallback captured at creation into
 * WarOfVocationRuleActivity.access$5900, adding the Long delivered by each RxJava emission as the
 * last argument.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import com.mivelin.multiplayermaster.utils.pay.PayUtils;

import rx.functions.Action1;

final class RuleLongAction implements Action1 {

    private final WarOfVocationRuleActivity activity;
    private final String name;
    /**
     * Never called in this class; it is passed through so access$5900 receives the same callback
     * on every emission, along with the same name.
     */
    private final PayUtils.OrderQueryCallback callback;

    private RuleLongAction(WarOfVocationRuleActivity activity, String name, PayUtils.OrderQueryCallback callback) {
        this.activity = activity;
        this.name = name;
        this.callback = callback;
    }

    public static Action1 create(WarOfVocationRuleActivity activity, String name, PayUtils.OrderQueryCallback callback) {
        return new RuleLongAction(activity, name, callback);
    }

    @Override
    public void call(Object value) {
        WarOfVocationRuleActivity.access$5900(activity, name, callback, (Long) value);
    }
}
