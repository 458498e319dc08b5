/*
 * Shared singleton passed as the response callback of the match request in enterPayQueue. It casts
 * the response to BaseRsp and checks for code 200, and returns without further action whatever the
 * result.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BaseRsp;

final class QueueRspCallback implements Action1 {
    private static final QueueRspCallback INSTANCE = new QueueRspCallback();
    private QueueRspCallback() {}
    public static Action1 getInstance() {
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
