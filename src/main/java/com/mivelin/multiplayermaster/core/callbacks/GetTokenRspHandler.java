/*
 * Stateless singleton Action1 that casts its argument to GetTokenRsp and passes it to
 * ServerConnector.handleGetTokenRsp.
 */
package com.mivelin.multiplayermaster.core.callbacks;

import rx.functions.Action1;
import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GetTokenRsp;

final class GetTokenRspHandler implements Action1 {
    private static final GetTokenRspHandler INSTANCE = new GetTokenRspHandler();

    private GetTokenRspHandler() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // Other types throw ClassCastException before the call.
        ServerConnector.handleGetTokenRsp((GetTokenRsp) o);
    }
}
