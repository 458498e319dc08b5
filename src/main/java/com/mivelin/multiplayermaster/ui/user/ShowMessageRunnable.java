/*
 * Holds an activity and a text so that the call to the activity's showMessage can be scheduled now
 * and run later with that exact text.
 */
package com.mivelin.multiplayermaster.ui.user;

final class ShowMessageRunnable implements Runnable {

    private final LoginActivity activity;

    private final String text;

    private ShowMessageRunnable(LoginActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public static Runnable create(LoginActivity activity, String text) {
        return new ShowMessageRunnable(activity, text);
    }

    @Override
    public void run() {
        activity.showMessage(text);
    }
}
