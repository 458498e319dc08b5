/*
 * Passes each Integer emitted by an RxJava stream to CreateAssassinActivity.access$6300; same
 * shape as CreateAssassinIntegerAction but aimed at a different activity method.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import rx.functions.Action1;

final class CreateAssassinValueAction implements Action1 {

    private final CreateAssassinActivity activity;

    private CreateAssassinValueAction(CreateAssassinActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CreateAssassinActivity activity) {
        return new CreateAssassinValueAction(activity);
    }

    @Override
    public void call(Object value) {
        CreateAssassinActivity.access$6300(activity, (Integer) value);
    }
}
