package com.mivelin.multiplayermaster.core.launcher;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivelin.multiplayermaster.archive.WorldItem;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;
import com.umeng.analytics.MobclickAgent;

/**
 * this holds the game server info.
 */
public class GameSession {
    /**
     * game info from netgame server
     */
    private static GameInfo gameInfo = new GameInfo();


    /**
     * the param request to server
     */
    public static GameConfigParams configParams = null;

    public static Bundle extras = null;
    public static WorldItem world;

    public static int retries = 0;

    public static int requestCount = 0;

    public static int errorCount = 0;

    public static int selectedIndex = -1;


    public static int timeoutSeconds = 10;
    public static int maxAttempts = 10;
    public static int startCount = 0;

    /**
     * get the game info
     */
    public static GameInfo getGameInfo() {
        return gameInfo;
    }

    /**
     * The id is stored even when it is not positive. That case is only reported to analytics.
     */
    public static void setGameIdChecked(int gameId) {
        gameInfo.setGameId(gameId);
        if (gameId <= 0) {
            MobclickAgent.reportError(AppContext.getApplication(), new Exception());
        }
    }

    public static void setUpsAndErrors(int ups, int errcnt) {
        gameInfo.ups = ups;
        gameInfo.errcnt = errcnt;
    }

    public static void setExtras(Bundle extras) {
        GameSession.extras = extras;
    }

    /**
     * set the game info
     *
     * @param gameInfo
     */
    public static void setGameInfo(GameInfo gameInfo) {
        // Only checked when assertions are enabled, which is usually not the case on Android.
        assert (gameInfo != null);
        GameSession.gameInfo = gameInfo;
    }

    /**
     * check has udp or not
     *
     * @return true if udp info filled
     */
    public static boolean hasUdpAddress() {
        // Both a non-empty IP and a non-zero port are needed.
        return (!TextUtils.isEmpty(gameInfo.udpIp)) && (gameInfo.udpPort != 0);
    }


    public static Bundle getExtras() {
        return extras;
    }

    private static final GameSession INSTANCE = new GameSession();

    public static GameSession getInstance() {
        return INSTANCE;
    }

    /** Clears what the last room left: its game info, its request and its extras. */
    public void reset() {
        setGameInfo(new GameInfo());
        configParams = null;
        extras = null;
    }
}
