/*
 * Holds a player's client id, name and nickname, with isLive starting true until a caller sets it
 * otherwise.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELPlayerInfo {
    public String clientId;
    public String name;
    public String nickname;
    public boolean isLive = true;
}
