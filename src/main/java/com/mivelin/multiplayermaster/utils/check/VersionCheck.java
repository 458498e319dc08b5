/*
 * The constructor only forwards the activity to RestoreAutoJoinTask. With no fields or overrides,
 * this state runs that class's behaviour unchanged.
 */
package com.mivelin.multiplayermaster.utils.check;

import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.connect.RestoreAutoJoinTask;

/**
 * Fourth state of a mini-game's create-room chain: the same state as RestoreAutoJoinTask in the other
 * create-room chains (game installed, mobile-data warning, version warning, restore auto-join,
 * create, enter).
 */
public class VersionCheck extends RestoreAutoJoinTask {

    public VersionCheck(BaseActivity activity) {
        super(activity);
    }
}
