/*
 * Carries client ids for a respawn event. The list starts empty, and callers add ids after
 * construction.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

import java.util.ArrayList;
import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELPlayerRespawnEvent {
    public List<String> clientIds = new ArrayList();
}
