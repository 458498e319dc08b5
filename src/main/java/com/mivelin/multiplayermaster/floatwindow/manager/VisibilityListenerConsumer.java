/*
 * Shared Action1 with no state that casts each item to FloatWindowManager.VisibilityListener and
 * passes it to the static FloatWindowManager$2.access$4400. An item of any other type throws
 * ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class VisibilityListenerConsumer implements rx.functions.Action1 {
    private static final VisibilityListenerConsumer instance = new VisibilityListenerConsumer();

    private VisibilityListenerConsumer() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        FloatWindowManager$2.access$4400((FloatWindowManager.VisibilityListener) obj);
    }
}
