/*
 * Action1 bound to one GameListFragment that does the same as GameListCallback: it casts each
 * value to GameListRsp and passes its games field to the fragment's onLoadedGames.
 */
package com.mivelin.multiplayermaster.ui;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.GameListRsp;

final class GameListForwarder implements rx.functions.Action1 {

    private final GameListFragment presenter;

    private GameListForwarder(GameListFragment presenter) {
        this.presenter = presenter;
    }

    public static rx.functions.Action1 create(GameListFragment presenter) {
        return new GameListForwarder(presenter);
    }

    @Override
    public void call(Object object) {
        presenter.onLoadedGames(((GameListRsp) object).games);
    }
}
