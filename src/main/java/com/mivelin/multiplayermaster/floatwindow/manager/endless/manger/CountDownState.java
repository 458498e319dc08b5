package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.floatwindow.manager.assassin.AssassinActivityHolder;
import com.mivelin.multiplayermaster.floatwindow.manager.state.BaseState;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.CountDownFrame;

/**
 * Entered under the name "count_down".
 */
class CountDownState extends BaseState {

    public CountDownState() {
        super("count_down");
    }

    @Override
    public void onEnter() {
        // Countdown of 3. When it finishes, the shared action switches the machine to "gaming".
        CountDownFrame cdf = new CountDownFrame(AssassinActivityHolder.getActivity(), 3);
        cdf.setOnFinished(SwitchToGamingAction.getInstance());
        cdf.show();
    }
}
