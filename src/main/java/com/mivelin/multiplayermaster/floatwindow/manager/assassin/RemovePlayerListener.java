/*
 * Forwards removal messages to the session manager. The one shared instance casts each accepted
 * value to RemoveMsg and passes it to AssassinSessionMgr.onRemoveMsg.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.RemoveMsg;

final class RemovePlayerListener implements ValueConsumer {
    private static final RemovePlayerListener instance = new RemovePlayerListener();

    private RemovePlayerListener() {
    }

    public static ValueConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object input) {
        AssassinSessionMgr.onRemoveMsg((RemoveMsg) input);
    }
}
