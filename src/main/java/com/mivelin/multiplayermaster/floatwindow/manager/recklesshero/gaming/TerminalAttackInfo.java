/*
 * DefaultGaming.sendTerminalAttack sends this with the attacker's session id, and
 * TerminalAttackHandler ranks it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class TerminalAttackInfo {

    public String clientId;

    public TerminalAttackInfo(String clientId) {
        this.clientId = clientId;
    }
}
