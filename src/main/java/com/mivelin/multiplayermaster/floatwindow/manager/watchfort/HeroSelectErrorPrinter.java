package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

/**
 * Error callback for the regeneration chain. The argument must be a Throwable.
 */
final class HeroSelectErrorPrinter implements c.c.b_2 {
    private static final HeroSelectErrorPrinter instance = new HeroSelectErrorPrinter();

    private HeroSelectErrorPrinter() {
    }

    public static c.c.b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
