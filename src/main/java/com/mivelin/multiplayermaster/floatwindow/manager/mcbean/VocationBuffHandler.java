/*
 * Action1 bound to one VocationMsg when of() creates it; each value is cast to Buff and passed,
 * together with that captured message, to the static VocationMsg.addBuff.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.model.wov.Buff;

import rx.functions.Action1;

final class VocationBuffHandler implements Action1 {
    private final VocationMsg vocationMsg;

    private VocationBuffHandler(VocationMsg vocationMsg) {
        this.vocationMsg = vocationMsg;
    }

    public static Action1 of(VocationMsg vocationMsg) {
        return new VocationBuffHandler(vocationMsg);
    }

    @Override
    public void call(Object obj) {
        VocationMsg.addBuff(this.vocationMsg, (Buff) obj);
    }
}
