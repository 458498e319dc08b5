/*
 * Singleton handler for TransportMsg: while the game state is idle, it records the client's
 * transport time in GameLifecycleManager.playerTransportTimes, which the needProtect command
 * checks against the current time.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.TransportMsg;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

final class TransportMsgHandler implements ValueConsumer {
    private static final TransportMsgHandler INSTANCE = new TransportMsgHandler();

    private TransportMsgHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object param) {
        TransportMsg transportMsg = (TransportMsg) param;
        synchronized (GameLifecycleManager.class) {
            // A later transport for the same client id replaces the stored time, which restarts
            // that client's 60000 ms protection window.
            if (GameState.isIdle()) {
                //保证逃跑而去的参赛人员在一分钟内不被击杀
                GameLifecycleManager.playerTransportTimes.put(transportMsg.clientId, transportMsg.tempTime);
            }
        }
    }
}
