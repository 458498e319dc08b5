/*
 * Runnable that writes a name into a MiniGameUnlockDialog's nameView. It skips the write while the
 * view is still null because onCreate has not run yet.
 */
package com.mivelin.multiplayermaster.ui.dialog;

final class SetNameRunnable implements Runnable {
    private final MiniGameUnlockDialog owner;
    private final String text;

    private SetNameRunnable(MiniGameUnlockDialog owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public static Runnable create(MiniGameUnlockDialog owner, String text) {
        return new SetNameRunnable(owner, text);
    }

    @Override
    public void run() {
        if (owner.nameView != null) {
            owner.nameView.setText(text);
        }
    }
}
