/*
 * RxJava one-argument action bound to a WarVGameInfoLayer; each emitted value is cast to Long and
 * passed with that layer to WarVGameInfoLayer.updateKillCount.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

final class KillCountConsumer implements rx.functions.Action1 {
    private final WarVGameInfoLayer layer;

    private KillCountConsumer(WarVGameInfoLayer layer) {
        this.layer = layer;
    }

    public static rx.functions.Action1 create(WarVGameInfoLayer layer) {
        return new KillCountConsumer(layer);
    }

    @Override
    public void call(Object o) {
        WarVGameInfoLayer.updateKillCount(layer, (Long) o);
    }
}
