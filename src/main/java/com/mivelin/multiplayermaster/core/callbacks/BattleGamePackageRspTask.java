/*
 * Carries a BattleGamePackageRsp and its Action1 so BattleGamePackageRspHandler can emit them as
 * one Runnable; running it passes the response to the callback.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;

final class BattleGamePackageRspTask implements Runnable {
    private final Action1 callback;
    private final BattleGamePackageRsp rsp;

    private BattleGamePackageRspTask(Action1 callback, BattleGamePackageRsp rsp) {
        this.callback = callback;
        this.rsp = rsp;
    }

    public static Runnable create(Action1 callback, BattleGamePackageRsp rsp) {
        return new BattleGamePackageRspTask(callback, rsp);
    }

    @Override
    public void run() {
        // The response reference is delivered exactly as it was captured.
        callback.call(rsp);
    }
}
