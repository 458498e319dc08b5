/*
 * Action1 bound to one PlayerInfoList; it casts each emitted value to BlockItem and passes it to
 * the owner's addItem.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

final class LayerItemAdder implements rx.functions.Action1 {

    private final PlayerInfoList owner;

    private LayerItemAdder(PlayerInfoList owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(PlayerInfoList owner) {
        return new LayerItemAdder(owner);
    }

    @Override
    public void call(Object o) {
        owner.addItem((com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.blockforbid.BlockItem) o);
    }
}
