/*
 * Action1 bound to one FlagList; it turns each emitted LayerItem's title and enabled flag into a
 * LabeledToggle and appends it to the owner's items.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import com.mivelin.multiplayermaster.floatwindow.model.LabeledToggle;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks.LayerItem;

final class ItemAdder implements rx.functions.Action1 {

    private final FlagList owner;

    private ItemAdder(FlagList owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(FlagList owner) {
        return new ItemAdder(owner);
    }

    @Override
    public void call(Object o) {
        owner.items.add(new LabeledToggle(((LayerItem) o).title, ((LayerItem) o).enabled));
    }
}
