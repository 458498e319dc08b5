/*
 * Turns a received BattleGamePackageRsp into a BattleGamePackageRspTask bound to the downstream
 * callback and emits that task through the owning RequestSubscriber, so the callback is reached
 * only through the emitted Runnable.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;

/**
 * Adapts Action1 so a BattleGamePackageRsp reaches ServerConnector together with its owning subscriber
 * and the downstream callback.
 */
final class BattleGamePackageRspHandler implements Action1 {
    private final ServerConnector.RequestSubscriber owner;
    private final Action1 callback;

    private BattleGamePackageRspHandler(ServerConnector.RequestSubscriber owner, Action1 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(ServerConnector.RequestSubscriber owner, Action1 callback) {
        return new BattleGamePackageRspHandler(owner, callback);
    }

    @Override
    public void call(Object o) {
        // The cast fails with ClassCastException for any other type, and the callback itself is
        // not invoked here.
        owner.emit(BattleGamePackageRspTask.create(callback, (BattleGamePackageRsp) o));
    }
}
