/*
 * RxJava success callback that forwards a MiniGamePrivilegeRsp, with the PrivilegeCallback
 * captured by create, to PayUtils.onPrivilegeResult. The emitted item must be that response type,
 * or the cast throws.
 */
package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;

import rx.functions.Action1;

final class PrivilegeRspAction implements Action1 {

    private final PayUtils.PrivilegeCallback owner;

    private PrivilegeRspAction(PayUtils.PrivilegeCallback owner) {
        this.owner = owner;
    }

    public static Action1 create(PayUtils.PrivilegeCallback owner) {
        return new PrivilegeRspAction(owner);
    }

    @Override
    public void call(Object o) {
        PayUtils.onPrivilegeResult(owner, (MiniGamePrivilegeRsp) o);
    }
}
