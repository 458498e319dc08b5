/*
 * Event payload carrying a state name, passed through DataCache to TinyGameStateMachine.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.state;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class TinyGameState {
    String state;
    TinyGameState(String state) {
        this.state = state;
    }
}
