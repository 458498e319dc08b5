package com.mivelin.multiplayermaster.core.callbacks;

import c.c.b_2;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.PackageFourDRsp;

/**
 * Adapts b_2 so a PackageFourDRsp reaches ServerConnector together with its owning subscriber and
 * downstream callback.
 */
final class PackageFourDRspHandler implements b_2 {
    private final ServerConnector.RequestSubscriber owner;
    private final b_2 callback;

    private PackageFourDRspHandler(ServerConnector.RequestSubscriber owner, b_2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public static b_2 create(ServerConnector.RequestSubscriber owner, b_2 callback) {
        return new PackageFourDRspHandler(owner, callback);
    }

    @Override
    public void call(Object o) {
        // The cast throws ClassCastException if anything other than a PackageFourDRsp is delivered
        // here.
        ServerConnector.handlePackageFourDRsp(owner, callback, (PackageFourDRsp) o);
    }
}
