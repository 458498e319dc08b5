/*
 * Success state at the end of a join. It logs an analytics event for the room's game mode,
 * publishes the game through GameUtils, reports true to the optional callback and then advances.
 */
package com.mivelin.multiplayermaster.utils.connect;

import com.mivelin.multiplayermaster.core.analytics.EventReporter2;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.GameDialogs.ResultCallback;
import com.mivelin.multiplayermaster.utils.GameUtils;

public class GameModeStatTask extends GameJoinTask {

    private ResultCallback callback;

    public GameModeStatTask(BaseActivity activity, GameInfo gameInfo, ResultCallback callback) {
        super(activity, gameInfo);
        this.callback = callback;
    }

    /**
     * Modes 8 through 13 each send one fixed event name and any other mode sends nothing, so a new
     * mode needs its own case here.
     */
    private void reportJoinMode(int gameMode) {
        switch(gameMode) {
            case 8:
                EventReporter2.onEvent("redblue_join_room");
                break;
            case 9:
                EventReporter2.onEvent("heroes_join_room");
                break;
            case 10:
                EventReporter2.reportFdJoinRoom("FD_join_room");
                break;
            case 11:
                EventReporter2.reportRunnerJoin("runner_join");
                break;
            case 12:
                EventReporter2.reportAiJoinRoom("AI_join_room");
                break;
            case 13:
                EventReporter2.reportElJoinRoom("EL_join_room");
                break;
            default:
                break;
        }
    }

    @Override
    public void onEnter() {
        com.orhanobut.logger.Logger.d("quill==>onState.......");
        reportJoinMode(gameInfo.getGameMode());
        GameUtils.publishGame(gameInfo);
        // The callback may be null and the state still advances. When present, the callback fires
        // before advance is called.
        if (callback != null) {
            callback.onResult(true);
        }
        advance();
    }
}
