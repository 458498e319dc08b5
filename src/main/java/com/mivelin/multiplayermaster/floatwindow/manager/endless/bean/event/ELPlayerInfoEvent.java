/*
 * Wraps a list of ELPlayerInfo entries so they can be delivered as one event.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.ELPlayerInfo;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELPlayerInfoEvent {
    public List<ELPlayerInfo> playerInfos;

    /**
     * Stores the caller's list reference, so later changes to that list show through the event.
     */
    public ELPlayerInfoEvent(List<ELPlayerInfo> playerInfos2) {
        this.playerInfos = playerInfos2;
    }

}
