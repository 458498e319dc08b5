/*
 * Shared Rx mapper from a GamePlayerInfo to its clientId, the same result as ClientIdOfInfoFunc;
 * onEventMainThread streams reported ids through it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

final class NonNullInfoFunc implements rx.functions.Func1 {
    private static final NonNullInfoFunc INSTANCE = new NonNullInfoFunc();

    private NonNullInfoFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object obj) {
        return ((GamePlayerInfo) obj).clientId;
    }
}
