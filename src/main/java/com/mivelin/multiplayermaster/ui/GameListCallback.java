/*
 * Action1 bound to one GameListFragment: it casts each value to GameListRsp and passes the
 * response's games field to onLoadedGames. A value of another type fails with ClassCastException.
 */
package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameListRsp;

final class GameListCallback implements rx.functions.Action1 {

    private final GameListFragment presenter;

    private GameListCallback(GameListFragment presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(GameListFragment presenter) {
        return new GameListCallback(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.onLoadedGames(((GameListRsp) object).games);
    }
}
