/*
 * State named "game_over". Entry builds the game-over popup and has ItemManager send an inventory
 * removal; exit releases the popup.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.floatwindow.manager.assassin.AssassinActivityHolder;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.popups.GameOverPopup;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ItemManager;
import com.mivelin.multiplayermaster.floatwindow.manager.state.GameState;

class GameOverState extends GameState {

    private GameOverPopup view;

    public GameOverState() {
        super("game_over");
    }

    @Override
    public void onEnter() {
        view = new GameOverPopup(AssassinActivityHolder.getActivity());
        ItemManager.sendInventoryRemove();
    }

    @Override
    public void onExit() {
        // view is still null if exit happens without a prior entry.
        if (view != null) {
            view.release();
        }
    }
}
