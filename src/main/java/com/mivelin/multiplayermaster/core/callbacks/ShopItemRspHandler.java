package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.ShopItemRsp;

/**
 * Adapts the one-argument callback Action1 so a ShopItemRsp reaches ServerConnector together with its
 * owning subscriber and downstream callback.
 */
final class ShopItemRspHandler implements Action1 {
    private final ServerConnector.RequestSubscriber owner;
    private final Action1 callback;

    private ShopItemRspHandler(ServerConnector.RequestSubscriber owner, Action1 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static Action1 create(ServerConnector.RequestSubscriber owner, Action1 callback) {
        return new ShopItemRspHandler(owner, callback);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if anything other than a ShopItemRsp is delivered
        // here.
        owner.emit(ShopItemRspTask.create(callback, (ShopItemRsp) o));
    }
}
