/*
 * LifecycleListener that also receives a list of GamePlayerInfo through onPlayerInfos.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.floatwindow.manager.LifecycleListener;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;

interface PlayerInfoListener extends LifecycleListener {
    void onPlayerInfos(List<GamePlayerInfo> gamePlayerInfos);
}
