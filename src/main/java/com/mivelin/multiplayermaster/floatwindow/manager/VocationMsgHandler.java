/*
 * Singleton handler for VocationMsg: while the game state is idle, and holding the lock shared by
 * the message handlers, it passes the message to the mcbean package's VocationMsgHandler, which
 * has the same simple name as this class and so is written with its full package.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.VocationMsg;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

final class VocationMsgHandler implements ValueConsumer {
    private static final VocationMsgHandler INSTANCE = new VocationMsgHandler();

    private VocationMsgHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object param) {
        VocationMsg vocationMsg = (VocationMsg) param;
        synchronized (GameLifecycleManager.class) {
            if (GameState.isIdle()) {
                // "set" calls syncVocation, and "update" logs the client id and then calls
                // syncVocationWithLog; any other tag is ignored, and a null tag throws
                // NullPointerException from the string switch.
                switch (vocationMsg.tag)
                {
                    case "set":
                        com.mivelin.multiplayermaster.floatwindow.manager.mcbean.VocationMsgHandler.getInstance().syncVocation(vocationMsg);
                        break;
                    case "update":

                        com.orhanobut.logger.Logger.i("---xyz---update:"+vocationMsg.clientID);
                        com.mivelin.multiplayermaster.floatwindow.manager.mcbean.VocationMsgHandler.getInstance().syncVocationWithLog(vocationMsg);

                        break;
                    default:
                        break;

                }
            }
        }
    }
}
