package com.mivelin.multiplayermaster.ui.dialog;

import c.c.b_2;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

final class QueueRspCallback implements b_2 {
    private static final QueueRspCallback INSTANCE = new QueueRspCallback();
    private QueueRspCallback() {}
    public static b_2 getInstance() {
        return INSTANCE;
    }
    @Override
    public void call(Object o) {
        BaseRsp rsp = (BaseRsp)o;
        if (rsp.code == 200) {
            return;
        }
    }
}
