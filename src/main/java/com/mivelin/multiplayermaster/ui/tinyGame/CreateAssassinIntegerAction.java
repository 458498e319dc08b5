/*
 * Passes each Integer emitted by an RxJava stream to CreateAssassinActivity.access$5600 for the
 * activity bound at creation.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import rx.functions.Action1;

final class CreateAssassinIntegerAction implements Action1 {

    private final CreateAssassinActivity activity;

    private CreateAssassinIntegerAction(CreateAssassinActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CreateAssassinActivity activity) {
        return new CreateAssassinIntegerAction(activity);
    }

    @Override
    public void call(Object value) {
        // A non-null value that is not an Integer throws ClassCastException here.
        CreateAssassinActivity.access$5600(activity, (Integer) value);
    }
}
