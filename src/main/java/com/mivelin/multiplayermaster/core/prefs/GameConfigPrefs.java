/*
 * Stores and reads user settings through PrefsHelper. The last create-room choices, a password key
 * and an audio area go in the "config" file, and a per-user skin id goes in "SKIN_SELECTED". Every
 * access calls openPrefs first, because PrefsHelper points at one file at a time and other code
 * may have switched it. Create-room values are written as one batch and read back as untyped
 * Objects.
 */
package com.mivelin.multiplayermaster.core.prefs;

import com.mivelin.multiplayermaster.core.model.Constants;
import com.mivelin.multiplayermaster.core.user.UserManager;

public class GameConfigPrefs {

    public enum CreateRoomKey {
        TYPE_MAP_NAME,
        TYPE_ROOM_NAME,
        TYPE_GAME_MODE,
        TYPE_FILE_NAME,
        TYPE_WINNER_CNT
    }

    public static void saveLastCreateRoom(
            boolean isPVPGame,
            String mapName,
            String roomName,
            int gameType,
            String fileName,
            int winnerCnt
    ) {

        // Queues the four values on PrefsHelper's shared editor. Nothing is stored until commit
        // below, so all of them are written together.
        getConfigPrefs().
                putStringBatched("LastCreateMapName", mapName)
                .putStringBatched("LastCreateRoomName", roomName)
                .putIntBatched("LastCreateGameType", gameType)
                .putStringBatched("LastMapFileName", fileName);

        // For non-PVP rooms, the winner count is not queued, so the stored count keeps its
        // previous value.
        if (isPVPGame) {
            getConfigPrefs().putIntBatched("LastPvpWinnerCnt", winnerCnt);
        }

        getConfigPrefs().commit();
    }

    /**
     * Returns a String for the map, room and file names ("" when missing). Returns an Integer for
     * game mode (default 1) and winner count (default 10). Callers must cast to the type that
     * matches the key.
     */
    public static Object getCreateRoomValue(CreateRoomKey key) {

        Object result = "";

        switch (key) {
            case TYPE_MAP_NAME:
                result = getConfigPrefs().getStringOrEmpty("LastCreateMapName");

                break;
            case TYPE_ROOM_NAME:
                result = getConfigPrefs().getStringOrEmpty("LastCreateRoomName");
                break;
            case TYPE_GAME_MODE:
                result = getConfigPrefs().getInt("LastCreateGameType", 1);
                break;
            case TYPE_FILE_NAME:
                result = getConfigPrefs().getStringOrEmpty("LastMapFileName");
                break;
            case TYPE_WINNER_CNT:
                result = getConfigPrefs().getInt("LastPvpWinnerCnt",
                        Constants.DEFAULT_PVP_WINNER_CNT);
                break;
        }

        return result;
    }

    public static void setPasswordKey(String pw) {
        // Written at once through its own editor, outside any pending batch.
        getConfigPrefs().putString2("passwordKeyJustInCreateRoom", pw);
    }

    public static void setAudioArea(String audioArea) {
        getConfigPrefs().putString2("AudioArea", audioArea);
    }

    public static String getAudioArea() {
        return getConfigPrefs().getString("AudioArea", "");
    }

    public static void setSelectedSkin(int skinId) {
        // The key embeds the user id, so each account keeps its own skin; for example, uid 42 uses
        // the key "NORMAL_SKIN_U42".
        long uid = UserManager.getInstance().getUserId();

        PrefsHelper.getInstance().openPrefs("SKIN_SELECTED").
                putInt2(
                        String.format(
                                "NORMAL_SKIN_U%d", uid
                        ), skinId
                );
    }

    /**
     * Returns 0 when this user has no saved skin.
     */
    public static int getSelectedSkin() {
        long uid = UserManager.getInstance().getUserId();

        return PrefsHelper.getInstance().openPrefs("SKIN_SELECTED").
                getInt(String.format("NORMAL_SKIN_U%d", uid), 0);
    }

    /**
     * Reopens "config" on every call, so a read or write cannot land in whatever file another
     * class opened last on the shared helper.
     */
    private static PrefsHelper getConfigPrefs() {
        return PrefsHelper.getInstance().openPrefs("config");
    }

    /** The create-room keys under the name the red-blue screen uses. */
    public static final class CreateRoomType {
        public static final CreateRoomKey TYPE_MAP_NAME = CreateRoomKey.TYPE_MAP_NAME;
        public static final CreateRoomKey TYPE_ROOM_NAME = CreateRoomKey.TYPE_ROOM_NAME;
        public static final CreateRoomKey TYPE_GAME_MODE = CreateRoomKey.TYPE_GAME_MODE;
        public static final CreateRoomKey TYPE_FILE_NAME = CreateRoomKey.TYPE_FILE_NAME;
        public static final CreateRoomKey TYPE_WINNER_CNT = CreateRoomKey.TYPE_WINNER_CNT;
    }
}
