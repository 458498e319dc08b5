/*
 * Wraps a CreateEndlessActivity as a Runnable so it can be posted or scheduled, and each run calls
 * CreateEndlessActivity.access$4400 on that activity.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class CreateEndlessRefreshRunnable implements Runnable {

    private final CreateEndlessActivity activity;

    private CreateEndlessRefreshRunnable(CreateEndlessActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CreateEndlessActivity activity) {
        return new CreateEndlessRefreshRunnable(activity);
    }

    @Override
    public void run() {
        CreateEndlessActivity.access$4400(activity);
    }
}
