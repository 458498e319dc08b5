/*
 * State named "select_hero". Entry reports state 1 when the players' state is idle, copies the
 * current player list into the endless player and hero managers, resets prop-card use counts,
 * starts the hero-selection countdown and shows the right panel. Exit hides the panel and stops
 * the countdown.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.floatwindow.manager.assassin.AssassinActivityHolder;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless.RightLayerPanel;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;

class SelectHeroState extends com.mivelin.multiplayermaster.floatwindow.manager.state.GameState {

    public SelectHeroState() {
        super("select_hero");
    }

    @Override
    public void onEnter() {
        // Idleness comes from the imported players GameState; the state-machine base class is
        // written fully qualified to avoid the name clash.
        if (GameState.isIdle()) {
            EndlessStateMachine.getInstance().reportState(1);
        }
        // The same list instance is handed to both managers.
        List<GamePlayerInfo> players = PlayerListManager.getInstance().getPlayers();
        EndlessPlayerManager.getInstance().setPlayerInfos(players);
        ELHeroMgr.getInstance().setPlayerInfos(players);
        PropCardManager.getInstance().resetUseCount();
        SelectHeroCountDownManager.getInstance().onStart();
        RightLayerPanel.get(AssassinActivityHolder.getActivity()).show();
    }

    @Override
    public void onExit() {
        RightLayerPanel.get(AssassinActivityHolder.getActivity()).hide();
        SelectHeroCountDownManager.getInstance().onStop();
    }
}
