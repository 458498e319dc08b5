/*
 * Consumer that casts each accepted value to PlayerEnableMinimapMsg and hands it, with the manager
 * bound by create, to AssassinMinimapMgr.handleEnableMsg; other types throw ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class PlayerMinimapMsgHandler implements ValueConsumer {
    private final AssassinMinimapMgr manager;

    private PlayerMinimapMsgHandler(AssassinMinimapMgr manager) {
        this.manager = manager;
    }

    public static ValueConsumer create(AssassinMinimapMgr manager) {
        return new PlayerMinimapMsgHandler(manager);
    }

    @Override
    public void accept(Object o) {
        AssassinMinimapMgr.handleEnableMsg(manager, (AssassinMinimapMgr.PlayerEnableMinimapMsg)o);
    }
}
