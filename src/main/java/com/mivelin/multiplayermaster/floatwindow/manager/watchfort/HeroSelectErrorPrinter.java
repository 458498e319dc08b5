/*
 * Error callback for the regeneration-buff subscription in onBlockStateChanged; it prints the
 * reported Throwable's stack trace and does nothing else.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

final class HeroSelectErrorPrinter implements rx.functions.Action1 {
    private static final HeroSelectErrorPrinter instance = new HeroSelectErrorPrinter();

    private HeroSelectErrorPrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
