/*
 * Reports an upgrade attempt for one client. It holds whether the attempt succeeded, a level value
 * and whether a prop card was used. The constructor fills all four fields.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELUpgradeResultEvent {
    public String clientId;
    public boolean succeed;
    public int level;
    public boolean isUsePropCard;

    public ELUpgradeResultEvent(String clientId2, boolean succeed2, int level2, boolean isUsePropCard2) {
        this.clientId = clientId2;
        this.succeed = succeed2;
        this.level = level2;
        this.isUsePropCard = isUsePropCard2;
    }

}
