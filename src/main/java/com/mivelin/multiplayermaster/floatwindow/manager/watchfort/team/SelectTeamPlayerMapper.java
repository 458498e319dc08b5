/*
 * Turns each SelectTeamPlayer in a stream into a TeamSelectPresenter.TeamPlayerEntry by pairing it
 * with the GamePlayerInfo whose client id matches, looked up in the player list captured when the
 * mapper is created. The presenter creates one mapper for each team list it maps.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

import java.util.List;

import rx.functions.Func1;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

final class SelectTeamPlayerMapper implements Func1 {

    private final List players;

    private SelectTeamPlayerMapper(List players){
        this.players = players;
    }

    public static Func1 create(List players){
        return new SelectTeamPlayerMapper(players);
    }

    @Override
    public Object call(Object o) {
        SelectTeamPlayer stPlayer = (SelectTeamPlayer) o;
        // A null element maps to null instead of throwing, so the output list still has one slot
        // for every input element.
        if (stPlayer != null) {
            GamePlayerInfo player = PlayerListManager.findPlayerByClientId(players, stPlayer.clientId);
            return new TeamSelectPresenter.TeamPlayerEntry(stPlayer, player);
        }
        return null;
    }
}
