/*
 * Data holder, with its members kept, that carries one int state value.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
class RecklessHeroGameState {

    public int state;

    public RecklessHeroGameState(int state) {
        this.state = state;
    }
}
