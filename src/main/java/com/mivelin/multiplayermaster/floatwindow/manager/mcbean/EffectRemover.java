/*
 * Action1 bound to one BuffsRemoveMsg; handleBuffsRemoveMsg feeds it each effect name, which is
 * cast to String and removed for the captured message's clientId through BuffManager.removeEffect.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import rx.functions.Action1;

final class EffectRemover implements Action1 {
    private final BuffsRemoveMsg buffsRemoveMsg;

    private EffectRemover(BuffsRemoveMsg buffsRemoveMsg) {
        this.buffsRemoveMsg = buffsRemoveMsg;
    }

    public static Action1 of(BuffsRemoveMsg buffsRemoveMsg) {
        return new EffectRemover(buffsRemoveMsg);
    }

    @Override
    public void call(Object obj) {
        BuffManager.removeEffect(this.buffsRemoveMsg, (String) obj);
    }
}
