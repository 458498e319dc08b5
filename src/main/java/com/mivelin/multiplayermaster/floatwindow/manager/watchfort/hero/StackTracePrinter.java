/*
 * Error callback for the onStop pass in HeroSelectPresenter. It only prints the trace, so the pass
 * stops but onStop still goes on to save.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero;

final class StackTracePrinter implements rx.functions.Action1 {
    private static final StackTracePrinter INSTANCE = new StackTracePrinter();

    private StackTracePrinter() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object throwable) {
        ((Throwable) throwable).printStackTrace();
    }
}
