/*
 * Timer callback that performs the delayed kick. It ignores the tick value it receives and calls
 * AimJni.kick with the client id and forbid flag captured at creation, so later check box changes
 * don't alter it.
 */
package com.mivelin.multiplayermaster.floatwindow.view.dialog;

import com.mivelin.multiplayermaster.core.jni.AimJni;

final class KickAfterDelayAction implements rx.functions.Action1 {
    private final String clientId;
    private final boolean forbidEnter;

    private KickAfterDelayAction(String clientId, boolean forbidEnter) {
        this.clientId = clientId;
        this.forbidEnter = forbidEnter;
    }

    public static rx.functions.Action1 create(String clientId, boolean forbidEnter) {
        return new KickAfterDelayAction(clientId, forbidEnter);
    }

    @Override
    public void call(Object arg) {
        AimJni.kick(clientId, forbidEnter);
    }
}
