/*
 * Defers a refreshAddonList call on the create-game activity. The two flags are captured when
 * create is called, so a later run uses those values even if the caller's state has changed since.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

final class RedBlueDeferredRunnable implements Runnable {

    private final RedBlueCreateGameActivity activity;
    private final boolean enabled;
    private final boolean visible;

    private RedBlueDeferredRunnable(RedBlueCreateGameActivity activity, boolean enabled, boolean visible) {
        this.activity = activity;
        this.enabled = enabled;
        this.visible = visible;
    }

    public static Runnable create(RedBlueCreateGameActivity activity, boolean enabled, boolean visible) {
        RedBlueDeferredRunnable runnable = new RedBlueDeferredRunnable(activity, enabled, visible);

        return runnable;
    }

    @Override
    public void run() {
        // The flags are passed in their stored order: enabled first, then visible.
        this.activity.refreshAddonList(this.enabled, this.visible);
    }
}
