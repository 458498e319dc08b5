package com.mivelin.multiplayermaster.floatwindow.view;

/**
 * Runnable that calls owner.applyViewVisibility(argument) when run, so the call can be posted for
 * later.
 */
final class DeferredInvoker implements Runnable {
    private final ShotFloatView owner;
    private final int argument;

    private DeferredInvoker(ShotFloatView owner, int argument) {
        this.owner = owner;
        this.argument = argument;
    }

    public static Runnable create(ShotFloatView owner, int argument) {
        return new DeferredInvoker(owner, argument);
    }

    @Override
    public void run() {
        owner.applyViewVisibility(argument);
    }
}
