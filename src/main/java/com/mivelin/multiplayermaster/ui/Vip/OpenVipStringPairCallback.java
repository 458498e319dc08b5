/*
 * A shared, stateless rx Action2 that casts both arguments to String and passes them to the static
 * OpenVIPActivity.lambda$openVip$9.
 */
package com.mivelin.multiplayermaster.ui.Vip;

import rx.functions.Action2;

final class OpenVipStringPairCallback implements Action2 {
    /**
     * Holds no fields, so a single instance is reused by every caller of getInstance.
     */
    private static final OpenVipStringPairCallback INSTANCE = new OpenVipStringPairCallback();

    private OpenVipStringPairCallback() {
    }

    public static Action2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object object, Object object2) {
        OpenVIPActivity.lambda$openVip$9((String)object, (String)object2);
    }
}
