/*
 * Defers one call: holding a SkillChooseDialog and an ArrayMap, run() passes that map to the
 * dialog's bindSkillData, so the binding can be posted anywhere a Runnable is accepted.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

final class CallbackRunnable implements Runnable {
    private final SkillChooseDialog layer;
    private final android.support.v4.util.ArrayMap pair;

    private CallbackRunnable(SkillChooseDialog layer, android.support.v4.util.ArrayMap pair) {
        this.layer = layer;
        this.pair = pair;
    }

    public static Runnable create(SkillChooseDialog layer, android.support.v4.util.ArrayMap pair) {
        return new CallbackRunnable(layer, pair);
    }

    @Override
    public void run() {
        layer.bindSkillData(pair);
    }
}
