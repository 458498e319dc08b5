/*
 * Abstract base for join-flow states that need the activity and the room's GameInfo. Both fields
 * are package-visible so helper listeners in this package can read them through the task.
 */
package com.mivelin.multiplayermaster.utils.connect;

import com.mivelin.multiplayermaster.core.statemachine.State;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;

public abstract class GameJoinTask extends State {

    BaseActivity activity;

    GameInfo gameInfo;

    public GameJoinTask(BaseActivity activity, GameInfo gameInfo) {
        this.activity = activity;
        this.gameInfo = gameInfo;
    }
}
