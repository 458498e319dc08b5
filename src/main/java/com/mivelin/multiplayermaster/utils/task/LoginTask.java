/*
 * Adds nothing to FlowWarningPrompt except a constructor that hands the activity on, so this step
 * of the chain behaves exactly as that prompt does.
 */
package com.mivelin.multiplayermaster.utils.task;

import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.createroom.FlowWarningPrompt;

/**
 * Second state of a mini-game's create-room chain: the same state as FlowWarningPrompt in the other
 * create-room chains (game installed, mobile-data warning, version warning, restore auto-join,
 * create, enter).
 */
public class LoginTask extends FlowWarningPrompt {

    public LoginTask(BaseActivity activity) {
        super(activity);
    }
}
