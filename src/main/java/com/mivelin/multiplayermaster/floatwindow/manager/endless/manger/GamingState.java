/*
 * State named "gaming" that starts the round's services and builds its popups and panels on entry,
 * then tears them down on exit. onEnter starts the native bridge, sets the agent's gaming flag,
 * starts room-point coordinate sending and player-info watching, and starts the hero and game
 * controllers. It then creates the popups on the holder's activity, but shows only the skill panel
 * and the info window directly. onExit reports state 0 when the players' state is idle, respawns,
 * clears the gaming flag and tears down each view that exists. Two GameState classes are used: the
 * base class is written fully qualified, and the imported one supplies isIdle().
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.floatwindow.manager.assassin.AssassinActivityHolder;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.popups.BossDiedPopup;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.popups.LevelInfoPopup;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.popups.MonsterCountdownPopup;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.popups.PropCardResultPopup;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.popups.RespawnDialog;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless.EndlessMyInfoWindow;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless.EndlessSkillPopup;

class GamingState extends com.mivelin.multiplayermaster.floatwindow.manager.state.GameState {

    private LevelInfoPopup statusView;
    private MonsterCountdownPopup skillView;
    private EndlessSkillPopup rightPanel;
    private RespawnDialog monsterView;
    private BossDiedPopup attackView;
    private PropCardResultPopup pauseView;
    private EndlessMyInfoWindow endlessPanel;

    public GamingState() {
        super("gaming");
    }

    @Override
    public void onEnter() {
        CommonBridge.postRmanpe();
        EndlessAgent.getInstance().setGamingStateAsync(true);
        // Adds a new room-point subscription each time this state is entered; it is not stored
        // here.
        MonsterRouteController.getInstance().subscribeSendCoords();
        EndlessPlayerManager.getInstance().watchPlayerInfos();
        ELHeroMgr.getInstance().start();
        EndlessGameController.getInstance().start();
        statusView = new LevelInfoPopup(AssassinActivityHolder.getActivity());
        skillView = new MonsterCountdownPopup(AssassinActivityHolder.getActivity());
        monsterView = new RespawnDialog(AssassinActivityHolder.getActivity());
        attackView = new BossDiedPopup(AssassinActivityHolder.getActivity());
        pauseView = new PropCardResultPopup(AssassinActivityHolder.getActivity());
        rightPanel = new EndlessSkillPopup(AssassinActivityHolder.getActivity());
        // The skill panel joins the event bus before it is shown; onExit undoes both with hide()
        // and unregisterEventBus().
        rightPanel.registerEventBus();
        rightPanel.show();
        endlessPanel = new EndlessMyInfoWindow(AssassinActivityHolder.getActivity());
        endlessPanel.show();
    }

    @Override
    public void onExit() {
        // State 0 is reported only when the players' GameState says idle.
        if (GameState.isIdle()) {
            EndlessStateMachine.getInstance().reportState(0);
        }
        EndlessAgent.getInstance().respawn();
        EndlessAgent.getInstance().setGamingStateAsync(false);
        // Each view is null-checked for an exit without a prior entry, and each is torn down with
        // the method its type offers: dismiss, release, destroy or hide.
        if (statusView != null) {
            statusView.dismiss();
        }
        if (skillView != null) {
            skillView.release();
        }
        if (attackView != null) {
            attackView.release();
        }
        if (pauseView != null) {
            pauseView.destroy();
        }
        if (rightPanel != null) {
            rightPanel.hide();
            rightPanel.unregisterEventBus();
        }
        if (monsterView != null) {
            monsterView.destroy();
        }
        if (endlessPanel != null) {
            endlessPanel.hide();
        }
    }
}
