/*
 * Action1 bound to one BuffsResetMsg by handleBuffsResetMsg; each element is cast to BuffMsg and
 * applied through BuffManager.applyResetBuff for the captured message's clientId.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import rx.functions.Action1;

final class ResetBuffApplier implements Action1 {
    private final BuffsResetMsg buffsResetMsg;

    private ResetBuffApplier(BuffsResetMsg buffsResetMsg) {
        this.buffsResetMsg = buffsResetMsg;
    }

    public static Action1 of(BuffsResetMsg buffsResetMsg) {
        return new ResetBuffApplier(buffsResetMsg);
    }

    @Override
    public void call(Object obj) {
        BuffManager.applyResetBuff(this.buffsResetMsg, (BuffMsg) obj);
    }
}
