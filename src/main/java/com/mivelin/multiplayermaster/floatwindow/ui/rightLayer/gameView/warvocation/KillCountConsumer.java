package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

/**
 * Passes each emitted value, which must be a Long, to the layer's kill count update.
 */
final class KillCountConsumer implements c.c.b_2 {
    private final WarVGameInfoLayer layer;

    private KillCountConsumer(WarVGameInfoLayer layer) {
        this.layer = layer;
    }

    public static c.c.b_2 create(WarVGameInfoLayer layer) {
        return new KillCountConsumer(layer);
    }

    @Override
    public void call(Object o) {
        WarVGameInfoLayer.updateKillCount(layer, (Long) o);
    }
}
