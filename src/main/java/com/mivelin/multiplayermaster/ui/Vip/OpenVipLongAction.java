/*
 * An rx Action1 for Long emissions that passes each value, with the bound activity, to
 * OpenVIPActivity.lambda$loadContent$5.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import rx.functions.Action1;

final class OpenVipLongAction implements Action1 {
    private final OpenVIPActivity activity;

    private OpenVipLongAction(OpenVIPActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(OpenVIPActivity activity) {
        return new OpenVipLongAction(activity);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if the source emits anything other than a Long or
        // null.
        OpenVIPActivity.lambda$loadContent$5(this.activity, (Long)o);
    }
}
