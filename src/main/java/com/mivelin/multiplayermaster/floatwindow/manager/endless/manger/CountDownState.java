/*
 * State named "count_down". On entry it shows a countdown dialog started with 3, whose finish
 * callback moves the state machine to "gaming".
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.floatwindow.manager.assassin.AssassinActivityHolder;
import com.mivelin.multiplayermaster.floatwindow.manager.state.GameState;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.CountdownDialog;

class CountDownState extends GameState {

    public CountDownState() {
        super("count_down");
    }

    @Override
    public void onEnter() {
        CountdownDialog cdf = new CountdownDialog(AssassinActivityHolder.getActivity(), 3);
        cdf.setOnFinish(SwitchToGamingAction.getInstance());
        cdf.show();
    }
}
