/*
 * Holds the current game session in static fields shared across the process: a numeric state,
 * session and room ids, player and game info, and the mode. The state helpers read 0 as idle, 1 as
 * running and 2 as paused. The mode helpers map gameMode values 8–13 to an index and a type.
 * isCreator and getDisplayName look players up through PlayerListManager, so gameInfo and the
 * player list must be filled first.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.os.Bundle;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.model.MyPersonalInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;

public class GameState {
    public static int state = 0;
    public static String sessionId;
    /** Id of the room the player is in, set when the game is entered. */
    public static String roomId;
    public static MyPersonalInfo personalInfo;
    public static GameInfo gameInfo;
    public static Bundle extras;
    public static long startTime = 0;
    public static String lastMessage = "";
    public static long lastRefreshTime = 0;
    public static int gameMode = 1;
    public static int windowWidth, mapId;
    public static int pollInterval = 10;
    public static int retryCount = 10;
    public static boolean ready = false;
    public static int pendingState = 0;

    public static int getState() {
        return state;
    }

    /**
     * Only stores the value; the predicates below read it.
     */
    public static void setState(int newState) {
        state = newState;
        switch (state) {
            default:
                break;
        }
    }

    public static boolean isCreator(String sessionId) {
        // Resolves the creator's client id from gameInfo.creatorId and compares it with the given
        // id, so gameInfo must already be set.
        String clientId = PlayerListManager.getInstance().getClientIdById(gameInfo.creatorId);
        return clientId.equals(sessionId);
    }

    public static String getDisplayName(String sessionId) {
        return PlayerListManager.getInstance().getNamesByClientId(sessionId).nickName;
    }

    public static boolean isIdle() {
        return state == 0;
    }

    public static boolean isRunning() {
        return state == 1;
    }

    public static boolean isPaused() {
        return state == 2;
    }

    public static boolean isActive() {
        // True for idle or running, false for paused or any other value.
        return state == 0 || state == 1;
    }

    public static boolean isSpecialMode() {
        Logger.d("marlo gamestate gamemode : %d", gameMode);
        return gameMode == 8;
    }

    public static boolean isInSpecialModes() {
        // True for modes 8 through 13 inclusive.
        return gameMode == 8 || gameMode == 9 || gameMode == 10 || gameMode == 11 || gameMode == 12
                || gameMode == 13;
    }

    public static int getModeIndex() {
        // 8→0, 9→1, 10→2, 11→3, 12→5, 13→9; any other mode gives 0, the same as mode 8.
        int index = 0;
        if (gameMode == 8)
            index = 0;
        else if (gameMode == 9)
            index = 1;
        else if (gameMode == 10)
            index = 2;
        else if (gameMode == 11)
            index = 3;
        else if (gameMode == 12)
            index = 5;
        else if (gameMode == 13)
            index = 9;
        return index;
    }

    public static int getModeType() {
        int type = 0;
        // Paused overrides the mode and gives 1. Otherwise modes 10–13 map to 4–7, and every other
        // mode, including 8 and 9, gives 0.
        if (isPaused())
            type = 1;
        else {
            switch (gameMode) {
                case 10:
                    type = 4;
                    break;
                case 11:
                    type = 5;
                    break;
                case 12:
                    type = 6;
                    break;
                case 13:
                    type = 7;
                    break;
            }
        }
        return type;
    }
}
