/*
 * Binds one CreateAssassinActivity to access$4400 in a Runnable, so that argument-free call can be
 * posted or scheduled and run later.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

final class CreateAssassinRefreshRunnable implements Runnable {

    private final CreateAssassinActivity activity;

    private CreateAssassinRefreshRunnable(CreateAssassinActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(CreateAssassinActivity activity) {
        return new CreateAssassinRefreshRunnable(activity);
    }

    @Override
    public void run() {
        CreateAssassinActivity.access$4400(activity);
    }
}
