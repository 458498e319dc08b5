/*
 * Value consumer bound to one info layer: each accepted value is cast to Vocation, so any other
 * type throws ClassCastException, and is passed with the layer to the static
 * WarVGameInfoLayer.onVocationChosen.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class VocationListener implements ValueConsumer {

    private final WarVGameInfoLayer owner;

    private VocationListener(WarVGameInfoLayer owner) {
        this.owner = owner;
    }

    public static ValueConsumer create(WarVGameInfoLayer owner) {
        return new VocationListener(owner);
    }

    @Override
    public void accept(Object data) {
        WarVGameInfoLayer.onVocationChosen(owner, (Vocation) data);
    }
}
