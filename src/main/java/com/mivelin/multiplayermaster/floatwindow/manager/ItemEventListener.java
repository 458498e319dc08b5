/*
 * Handler registered for Item messages on FloatWatchManager. It casts each value to Item and
 * passes it to VocationEquipment.giveItem with the item's clientId, but only while GameState
 * reports idle.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.core.model.wov.Item;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

final class ItemEventListener implements ValueConsumer {
    private final MainFloatManager manager;

    private ItemEventListener(MainFloatManager manager) {
        this.manager = manager;
    }

    public static ValueConsumer create(MainFloatManager manager) {
        return new ItemEventListener(manager);
    }

    @Override
    public void accept(Object o) {
        // A value that is not an Item throws ClassCastException here.
        Item item = ((Item) o);
        if (GameState.isIdle()) {
            // Locks the manager, the same monitor the BuffSendMsg handler uses, so item grants and
            // buff applications never run at the same time.
            synchronized (this.manager) {
                VocationEquipment.giveItem(item.clientId, item);
            }
        }
    }
}
