/*
 * Names the sender, the target client and a buff name; WizardMsgHandler shows it as a tip on the
 * target client.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class WizardMsg {
    String from;
    String clientId;
    String buffName;
    public WizardMsg(String from, String clientId, String buffName) {
        this.from = from;
        this.clientId = clientId;
        this.buffName = buffName;
    }
}
