/*
 * Plugs nickname hiding into PlayerListManager as its PlayerDisplayMapper. The whole player list
 * goes to AssassinDisplayNicknameSetting.hideNicknames and that result is returned, and one shared
 * instance is used because it holds no state.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;

import java.util.List;

final class NicknameListTransformer implements PlayerListManager.PlayerDisplayMapper {
    private static final NicknameListTransformer instance = new NicknameListTransformer();

    private NicknameListTransformer() {
    }

    public static PlayerListManager.PlayerDisplayMapper getInstance() {
        return instance;
    }

    @Override
    public List mapToDisplays(List list) {
        return AssassinDisplayNicknameSetting.hideNicknames((List) list);
    }
}
