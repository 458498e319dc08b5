/*
 * Error callback for the team-destroyed chat subscription in onBlockStateChanged; it prints the
 * reported Throwable's stack trace and does nothing else.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

final class SubscribeErrorPrinter implements rx.functions.Action1 {
    private static final SubscribeErrorPrinter instance = new SubscribeErrorPrinter();

    private SubscribeErrorPrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
