/*
 * Shared Action1 with no state that casts each item to Long and passes it to the static
 * FloatWindowManager$7.access$5400. An item that is not a Long throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

final class TickAction implements rx.functions.Action1 {
    private static final TickAction instance = new TickAction();

    private TickAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        FloatWindowManager$7.access$5400((Long) obj);
    }
}
