/*
 * A state that advances when GameUtils.checkGameVersion(activity, 1) returns true and fails
 * otherwise. It shows nothing itself.
 */
package com.mivelin.multiplayermaster.utils.connect;

import com.mivelin.multiplayermaster.core.statemachine.State;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.GameUtils;

public class LoginCheckTask extends State {
    private BaseActivity activity;

    public LoginCheckTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnter() {
        if (GameUtils.checkGameVersion(activity, 1)) {
            advance();
            return;
        }
        fail();
    }
}
