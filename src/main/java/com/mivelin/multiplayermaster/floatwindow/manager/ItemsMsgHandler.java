/*
 * Singleton handler for ElItemsMsg: while the game state is idle, it logs the client id and passes
 * the item list, the vocation message and the client id to SlotLinker.updateVocation, holding the
 * lock shared by the other message handlers.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.floatwindow.manager.mcbean.ElItemsMsg;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

final class ItemsMsgHandler implements ValueConsumer {
    private static final ItemsMsgHandler INSTANCE = new ItemsMsgHandler();

    private ItemsMsgHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object param) {
        ElItemsMsg itemMsg = (ElItemsMsg) param;
        synchronized (GameLifecycleManager.class) {
            if (GameState.isIdle()) {
                com.orhanobut.logger.Logger.i("---xyz---"+itemMsg.clientId);
                SlotLinker.updateVocation(itemMsg.itemlist, itemMsg.vocationMsg,itemMsg.clientId);
            }
        }
    }
}
