/*
 * Drives the endless game mode as a single shared state machine. It is built from five states
 * registered in order: idle, hero selection, countdown, gaming and game over. onStart runs the
 * parent start first, then starts or registers each endless helper, loading resource data early.
 * onStop undoes them and calls the parent stop last. reportState sends the current game id and
 * state to the remote service together with the other players' ids.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import android.os.RemoteException;

import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.EndlessGameManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemManager;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.VocationMsgHandler;
import com.mivelin.multiplayermaster.floatwindow.manager.state.TinyGameSateMachine;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;

public class EndlessStateMachine extends TinyGameSateMachine {

    private static final EndlessStateMachine INSTANCE = new EndlessStateMachine();

    public static EndlessStateMachine getInstance() {
        return INSTANCE;
    }

    private EndlessStateMachine() {
        addState(new IdleState())
                .addState(new SelectHeroState())
                .addState(new CountDownState())
                .addState(new GamingState())
                .addState(new GameOverState());

    }

    @Override
    public void onStart() {
        super.onStart();
        VocationMsgHandler.getInstance().onStart();
        EndlessDataManager.getInstance().load();
        ELMapDataMgr.getInstance().register();
        EndlessGameController.getInstance().registerEvents();
        EndlessAgent.getInstance().init();
        EndlessPlayerManager.getInstance().register();
        MonsterRouteController.getInstance().subscribeMapInfo();
        ItemManager.getInstance().onStart();
        ELHeroMgr.getInstance().register();
        EndlessHeroManager.getInstance().register();
        PropCardManager.getInstance().register();
        EndlessGameManager.getInstance().onStart();
        // Disabled last, after EndlessAgent.init above. onStop re-enables it first.
        EndlessAgent.setEnabled(false);
    }

    public void reportState(int executingState) {
        GameConfigParams config = ServiceHelper.getGameConfig();
        try {
            // With no game config, the game id sent is 0.
            ServiceHelper.getService().lockPlayers(config != null ? config.gameId : 0, executingState, PlayerListManager.getInstance().getOtherPlayerIds());
        } catch (RemoteException e) {
            // A failed remote call is printed and swallowed, so callers get no signal of it.
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        EndlessAgent.setEnabled(true);
        VocationMsgHandler.getInstance().onStop();
        EndlessDataManager.getInstance().unload();
        ELMapDataMgr.getInstance().unregister();
        EndlessGameController.getInstance().unregisterEvents();
        EndlessAgent.getInstance().unregisterCallbacks();
        EndlessPlayerManager.getInstance().unregister();
        MonsterRouteController.getInstance().unsubscribe();
        ItemManager.getInstance().onStop();
        PropCardManager.getInstance().unregister();
        ELHeroMgr.getInstance().unregister();
        EndlessHeroManager.getInstance().unregister();
        EndlessGameManager.getInstance().onStop();
        // The parent stop runs only after every helper has been torn down, the reverse of onStart.
        super.onStop();

    }
}
