/*
 * The game-result payload nested in WatchFortReport and written by Gson. The Keep annotations stop
 * ProGuard from renaming the fields that become JSON keys.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class DataBean {
    public int destroyCore;
    public List<Integer> destroyDark;
    public int winner;
    public List<PlayersBean> stone;
    public List<PlayersBean> wither;
}
