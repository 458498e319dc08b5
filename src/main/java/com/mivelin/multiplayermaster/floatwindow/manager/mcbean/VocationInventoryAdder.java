package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.core.model.wov.Item;

/**
 * Callback that appends each Item it receives to msg.inventory as a new ItemMsg.
 */
final class VocationInventoryAdder implements rx.functions.Action1 {
    private final VocationMsg msg;

    private VocationInventoryAdder(final VocationMsg msg) {
        this.msg = msg;
    }
    
    public static rx.functions.Action1 of(final VocationMsg msg) {
        return new VocationInventoryAdder(msg);
    }
    
    @Override
    public void call(final Object p) {
        // Values that are not an Item throw ClassCastException. msg.inventory must already exist.
        VocationMsg.addInventoryItem(msg, (Item)p);
    }
}
