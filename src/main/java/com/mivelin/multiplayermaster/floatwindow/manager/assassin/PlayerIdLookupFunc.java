/*
 * Stateless mapping function shared through one static instance; it casts its input to String and
 * returns AssassinMinimapMgr.lookupClientId's result.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Func1;

final class PlayerIdLookupFunc implements Func1 {
    private static final PlayerIdLookupFunc INSTANCE = new PlayerIdLookupFunc();

    private PlayerIdLookupFunc() {

    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return AssassinMinimapMgr.lookupClientId((String)o);
    }
}
