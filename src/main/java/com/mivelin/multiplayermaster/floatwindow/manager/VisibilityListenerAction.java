/*
 * Shared Action1 with no state that casts each item to FloatWindowManager.VisibilityListener and
 * passes it to the static FloatWindowManager$2.access$5200. An item of any other type throws
 * ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class VisibilityListenerAction implements rx.functions.Action1 {
    private static final VisibilityListenerAction instance = new VisibilityListenerAction();

    private VisibilityListenerAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        FloatWindowManager$2.access$5200((FloatWindowManager.VisibilityListener) obj);
    }
}
