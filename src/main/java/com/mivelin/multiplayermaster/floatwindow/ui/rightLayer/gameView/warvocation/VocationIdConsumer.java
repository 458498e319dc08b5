package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;

/**
 * Pairs the held vocation with each emitted value, which must be a Long or the cast throws.
 */
final class VocationIdConsumer implements c.c.b_2 {
    private final Vocation vocation;

    private VocationIdConsumer(Vocation vocation) {
        this.vocation = vocation;
    }

    public static c.c.b_2 create(Vocation vocation) {
        return new VocationIdConsumer(vocation);
    }

    @Override
    public void call(Object o) {
        WarVGameInfoLayer.onVocationCountdown(vocation, (Long) o);
    }
}
