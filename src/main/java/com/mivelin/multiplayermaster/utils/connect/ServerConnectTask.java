/*
 * Logs the game's server key and UDP endpoint on entry, stores the key through
 * GameConfigPrefs.setAudioArea, and then either finishes at once or registers the endpoint with
 * ServerConnector and finishes after a 2000 ms timer. It finishes at once when the key or udpIp is
 * empty, udpPort is 0, the key matches "local" or the first "_"-separated part of
 * ShareConfig.getServerNameTag() ignoring case, or that block throws. The timer's subscription
 * goes to the inherited subscribe().
 */
package com.mivelin.multiplayermaster.utils.connect;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.callbacks.ServerConnector;
import com.mivelin.multiplayermaster.core.callbacks.ShareConfig;
import com.mivelin.multiplayermaster.core.prefs.GameConfigPrefs;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.BaseActivity;
import com.mivelin.multiplayermaster.utils.GameDialogs.ResultCallback;
import org.apache.commons.lang3.StringUtils;

import java.util.concurrent.TimeUnit;

public class ServerConnectTask extends GameJoinTask {
    private ResultCallback listener;

    public ServerConnectTask(BaseActivity activity, GameInfo game, ResultCallback listener) {
        super(activity, game);
        this.listener = listener;
    }

    // Invoked by the delay subscriber once the wait has elapsed.
    static void onDelayElapsed(ServerConnectTask task, Long tick) {
        task.complete();
    }

    /**
     * Notifies the listener with true before handing on to the next state, and every exit path from onEnter ends
     * here, so the listener never gets false from this class.
     */
    final void complete() {
        if (this.listener != null) {
            this.listener.onResult(true);
        }
        advance();
    }

    @Override
    public void onEnter() {
        try {
            String enterName = this.gameInfo.serverKey;
            String flag = "---rsm--" + enterName + " udpIp" + this.gameInfo.udpIp + " udpPort" + this.gameInfo.udpPort;
            Logger.i(flag);
            // Runs before the skip checks, so the key is stored even when no connection is made.
            GameConfigPrefs.setAudioArea(enterName);
            // For a tag such as "eu_2" the compared part is "eu"; a tag without "_" is compared
            // whole.
            if (StringUtils.isEmpty(enterName) || StringUtils.isEmpty(this.gameInfo.udpIp) || this.gameInfo.udpPort == 0 || enterName.equalsIgnoreCase(ShareConfig.getServerNameTag().split("_")[0]) || enterName.equalsIgnoreCase("local")) {
                complete();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            complete();
            return;
        }
        // Passes gameInfo.port when nickName is empty and -9999 otherwise.
        ServerConnector.getInstance().setVisitorAddress(this.gameInfo.udpIp, StringUtils.isEmpty(this.gameInfo.nickName) ? this.gameInfo.port : -9999, this.gameInfo.serverKey);
        subscribe(rx.Observable.timer(2000L, TimeUnit.MILLISECONDS).subscribe(ServerTimeSubscriber.create(this)));
    }
}
