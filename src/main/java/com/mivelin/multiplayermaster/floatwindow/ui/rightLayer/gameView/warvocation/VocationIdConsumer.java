/*
 * RxJava one-argument action bound to one Vocation; each emitted value is cast to Long and passed
 * with that vocation to WarVGameInfoLayer.onVocationCountdown, and a non-Long value fails with
 * ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;

final class VocationIdConsumer implements rx.functions.Action1 {
    private final Vocation vocation;

    private VocationIdConsumer(Vocation vocation) {
        this.vocation = vocation;
    }

    public static rx.functions.Action1 create(Vocation vocation) {
        return new VocationIdConsumer(vocation);
    }

    @Override
    public void call(Object o) {
        WarVGameInfoLayer.onVocationCountdown(vocation, (Long) o);
    }
}
