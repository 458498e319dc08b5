/*
 * Mapping function, shared as one instance, that turns each GamePlayerInfo into the entry
 * AssassinDisplayNicknameSetting.toHiddenNameEntry returns for it. Input of any other type fails
 * the cast.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

final class NicknameDisplayFunc implements rx.functions.Func1 {
    private static final NicknameDisplayFunc instance = new NicknameDisplayFunc();

    private NicknameDisplayFunc() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object input) {
        GamePlayerInfo player = (GamePlayerInfo) input;
        return AssassinDisplayNicknameSetting.toHiddenNameEntry(player);
    }
}
