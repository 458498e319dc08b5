package com.mivelin.multiplayermaster.utils.pay;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.MiniGamePrivilegeRsp;

import c.c.b_2;

/**
 * Adapts a privilege response callback to the single-argument action interface and forwards the
 * response to PayUtils for the given callback.
 */
final class PrivilegeRspAction implements b_2 {

    private final PayUtils.PrivilegeCallback owner;

    private PrivilegeRspAction(PayUtils.PrivilegeCallback owner) {
        this.owner = owner;
    }

    public static b_2 create(PayUtils.PrivilegeCallback owner) {
        return new PrivilegeRspAction(owner);
    }

    @Override
    public void call(Object o) {
        // The argument is cast to MiniGamePrivilegeRsp, so any other type throws
        // ClassCastException here.
        PayUtils.notifyPrivilegeSuccess(owner, (MiniGamePrivilegeRsp) o);
    }
}
