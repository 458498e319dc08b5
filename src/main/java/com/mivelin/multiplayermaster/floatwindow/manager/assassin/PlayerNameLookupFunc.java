/*
 * Stateless mapping function shared through one static instance; it casts its input to String and
 * returns AssassinMinimapMgr.lookupNickname's result.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Func1;

final class PlayerNameLookupFunc implements Func1 {
    private static final PlayerNameLookupFunc INSTANCE = new PlayerNameLookupFunc();

    private PlayerNameLookupFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object o) {
        return AssassinMinimapMgr.lookupNickname((String) o);
    }
}
