/*
 * A state that reports false to its optional callback when entered. It calls neither advance nor
 * fail, and with a null callback it does nothing.
 */
package com.mivelin.multiplayermaster.utils.connect;

import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.GameDialogs.ResultCallback;

public class ResultCallbackTask extends GameJoinTask {

    private ResultCallback callback;

    public ResultCallbackTask(BaseActivity activity, GameInfo gameInfo, ResultCallback callback) {
        super(activity, gameInfo);
        this.callback = callback;
    }

    @Override
    public void onEnter() {
        if (callback != null) {
            callback.onResult(false);
        }
    }
}
