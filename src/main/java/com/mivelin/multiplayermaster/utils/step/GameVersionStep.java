/*
 * Adds no fields or methods: the activity goes unchanged to VersionWarningPrompt, whose behaviour
 * this state takes over in full, so any change belongs in that class.
 */
package com.mivelin.multiplayermaster.utils.step;

import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.createroom.VersionWarningPrompt;

/**
 * Third state of a mini-game's create-room chain: the same state as VersionWarningPrompt in the other
 * create-room chains (game installed, mobile-data warning, version warning, restore auto-join,
 * create, enter).
 */
public class GameVersionStep extends VersionWarningPrompt {

    public GameVersionStep(BaseActivity activity) {
        super(activity);
    }
}
