package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameListRsp;

/**
 * Passes a game list response to the fragment on a second path, separate from GameListCallback.
 */
final class GameListForwarder implements c.c.b_2 {

    private final GameListFragment presenter;

    private GameListForwarder(GameListFragment presenter) {
        this.presenter = presenter;
    }

    public static c.c.b_2 create(GameListFragment presenter) {
        return new GameListForwarder(presenter);
    }

    @Override
    public void call(Object object) {
        GameListFragment.access$6000(presenter, (GameListRsp) object);
    }
}
