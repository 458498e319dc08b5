/*
 * Bridges the manager's ValueConsumer interface to the info layer. Each accepted value is cast to
 * Item and passed to onItemMessage.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import com.mivelin.multiplayermaster.core.model.wov.Item;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class ItemSelectedListener implements ValueConsumer {

    private final RecklessHeroGameInfoLayer layer;

    private ItemSelectedListener(RecklessHeroGameInfoLayer layer) {
        this.layer = layer;
    }

    public static ValueConsumer create(RecklessHeroGameInfoLayer layer) {
        return new ItemSelectedListener(layer);
    }

    @Override public void accept(Object value) {
        // A value that isn't an Item makes this cast throw ClassCastException.
        layer.onItemMessage((Item) value);
    }
}
