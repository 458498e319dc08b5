package com.mivelin.multiplayermaster.core.message;

import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.core.model.wov.Item;

/**
 * Hands an item message on to its player: the item is given to them.
 */
public class MessageSender {
    public static void send(String clientId, Item item) {
        VocationEquipment.giveItem(clientId, item);
    }
}
