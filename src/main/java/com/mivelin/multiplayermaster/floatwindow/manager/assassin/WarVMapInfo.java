/*
 * Map data holding a list of respawn coordinates; the Keep annotations stop ProGuard from renaming
 * its public field.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.manager.TransportCoordinate;

import java.util.List;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class WarVMapInfo {

    public List<TransportCoordinate> respawnPoints;
}
