/*
 * Nothing is added to FlowWarningPrompt: the activity is forwarded as given, so this state runs
 * that class's logic exactly and edits belong there.
 */
package com.mivelin.multiplayermaster.utils.step;

import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.createroom.FlowWarningPrompt;

/**
 * Second state of a mini-game's create-room chain: the same state as FlowWarningPrompt in the other
 * create-room chains (game installed, mobile-data warning, version warning, restore auto-join,
 * create, enter).
 */
public class LoginStep extends FlowWarningPrompt {

    public LoginStep(BaseActivity activity) {
        super(activity);
    }
}
