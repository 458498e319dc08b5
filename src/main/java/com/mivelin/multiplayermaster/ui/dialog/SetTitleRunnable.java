/*
 * Runnable that replaces a MiniGameUnlockDialog's title only with a non-empty string, so a null or
 * empty title leaves the layout's text. titleView must already have been set by onCreate.
 */
package com.mivelin.multiplayermaster.ui.dialog;

final class SetTitleRunnable implements Runnable {
    private final MiniGameUnlockDialog owner;
    private final String text;

    private SetTitleRunnable(MiniGameUnlockDialog owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public static Runnable create(MiniGameUnlockDialog owner, String text) {
        return new SetTitleRunnable(owner, text);
    }

    @Override
    public void run() {
        if (text != null && !org.apache.commons.lang3.StringUtils.isEmpty(text)) {
            owner.titleView.setText(text);
        }
    }
}
