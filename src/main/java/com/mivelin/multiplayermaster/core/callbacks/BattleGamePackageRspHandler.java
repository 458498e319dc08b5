package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.BattleGamePackageRsp;

/**
 * Adapts b_2 so a BattleGamePackageRsp reaches ServerConnector together with its owning subscriber
 * and the downstream callback.
 */
final class BattleGamePackageRspHandler implements b_2 {
    private final ServerConnector.RequestSubscriber owner;
    private final b_2 callback;

    private BattleGamePackageRspHandler(ServerConnector.RequestSubscriber owner, b_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static b_2 create(ServerConnector.RequestSubscriber owner, b_2 callback) {
        return new BattleGamePackageRspHandler(owner, callback);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if anything other than a BattleGamePackageRsp is
        // delivered here.
        ServerConnector.handleBattleGamePackageRsp(owner, callback, (BattleGamePackageRsp) o);
    }
}
