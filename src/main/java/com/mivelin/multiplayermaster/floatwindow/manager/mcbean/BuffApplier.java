/*
 * Action1 that handleBuffsMsg creates for each BuffsMsg; every emitted element is cast to BuffMsg
 * and applied by BuffManager.applyBuff using the captured message's clientId.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import rx.functions.Action1;

final class BuffApplier implements Action1 {
    private final BuffsMsg buffsMsg;

    private BuffApplier(BuffsMsg buffsMsg) {
        this.buffsMsg = buffsMsg;
    }

    public static Action1 of(BuffsMsg buffsMsg) {
        return new BuffApplier(buffsMsg);
    }

    @Override
    public void call(Object obj) {
        BuffManager.applyBuff(this.buffsMsg, (BuffMsg) obj);
    }
}
