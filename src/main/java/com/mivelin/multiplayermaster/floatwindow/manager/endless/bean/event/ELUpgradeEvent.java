/*
 * Carries one flag saying whether an upgrade is currently possible.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELUpgradeEvent {
    public boolean upgradeAble;
    public ELUpgradeEvent(boolean upgradeAble2) {
        this.upgradeAble = upgradeAble2;
    }
}
