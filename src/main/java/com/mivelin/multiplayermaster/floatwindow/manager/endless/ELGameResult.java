/*
 * Gson-serialized shape of an endless-mode result report: type, start and end times, and
 * PlayerData with map id, elapsed time and each player's hero and uid. The Keep annotations stop
 * ProGuard renaming these fields, which would change the JSON keys.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class ELGameResult {
    @Keep
    @KeepClassMembers
    public static class PlayerBean {

        public String hero;
        public int uid;

    }

    @Keep
    @KeepClassMembers
    public static class PlayerData {

        public int mapId;
        public long usedTime;
        public List<PlayerBean> players;

    }

    public int type;
    public long start;
    public long end;
    public PlayerData data;
}
