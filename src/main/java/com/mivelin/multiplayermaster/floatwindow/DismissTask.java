/*
 * Runnable posted by the back-key handler to close the window later: it detaches the window, then
 * notifies the owner's click listener with the root view.
 */
package com.mivelin.multiplayermaster.floatwindow;

final class DismissTask implements Runnable {
    private final MainFloatWindow owner;

    private DismissTask(MainFloatWindow owner) {
        this.owner = owner;
    }

    public static Runnable create(MainFloatWindow owner) {
        return new DismissTask(owner);
    }

    @Override
    public void run() {
        owner.hide();
        owner.clickListener.onClick(owner.floatView);
    }
}
