/*
 * Handles a failed balance request. It prints the stack trace, reports an analytics event, stores
 * -1 as the user's value in UserManager and posts -1 as a sticky DoubleBox event.
 */
package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes.DoubleBox;
import com.mivelin.multiplayermaster.core.user.UserManager;

/**
 * Shared instance with no callback; it publishes the -1 sentinel and PayUtils.queryBalance
 * notifies the caller.
 */
final class BalanceErrorAction implements rx.functions.Action1 {
    /**
     * One stateless instance serves every subscriber, since the handler captures nothing.
     */
    private static final BalanceErrorAction instance = new BalanceErrorAction();

    private BalanceErrorAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object p1) {
        Throwable throwable = (Throwable) p1;
        throwable.printStackTrace();
        EventReporter2.reportHeroBalanceError("get_balance_error_", "throwable");
        UserManager userManager = UserManager.getInstance();
        // -1 is the same value BalanceSuccessAction stores and posts for a non-200 response.
        userManager.setSpeedX(-1);
        DoubleBox data = new DoubleBox(-1);
        EventBusUtils.postStickyEvent(data);
    }
}
