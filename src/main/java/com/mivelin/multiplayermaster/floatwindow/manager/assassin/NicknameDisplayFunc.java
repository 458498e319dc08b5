package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

/**
 * Maps a single player through AssassinDisplayNicknameSetting.
 */
final class NicknameDisplayFunc implements c.c.f {
    private static final NicknameDisplayFunc instance = new NicknameDisplayFunc();

    private NicknameDisplayFunc() {
    }

    public static c.c.f getInstance() {
        return instance;
    }

    @Override
    public Object call(Object input) {
        GamePlayerInfo player = (GamePlayerInfo) input;
        return AssassinDisplayNicknameSetting.access$4400(player);
    }
}
