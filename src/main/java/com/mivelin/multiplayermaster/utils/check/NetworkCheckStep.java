/*
 * Only forwards the activity to GameInstallCheckTask through the constructor. It declares nothing
 * else, so every check and transition of this state comes from that class.
 */
package com.mivelin.multiplayermaster.utils.check;

import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.connect.GameInstallCheckTask;

/**
 * First state of a mini-game's create-room chain: the same state as GameInstallCheckTask in the other
 * create-room chains (game installed, mobile-data warning, version warning, restore auto-join,
 * create, enter).
 */
public class NetworkCheckStep extends GameInstallCheckTask {

    public NetworkCheckStep(BaseActivity activity) {
        super(activity);
    }
}
