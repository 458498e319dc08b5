/*
 * Event payload carrying a state name, passed through DataCache to TinyGameSateMachine.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.state;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class TinyGameSate {
    String state;

    TinyGameSate(String state) {
        this.state = state;
    }
}
