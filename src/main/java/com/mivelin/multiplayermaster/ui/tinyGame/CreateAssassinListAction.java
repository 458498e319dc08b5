/*
 * Passes each List emitted by an RxJava stream to CreateAssassinActivity.access$5700; the raw List
 * cast checks only that the value is a List, never its element type.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import java.util.List;

import rx.functions.Action1;

final class CreateAssassinListAction implements Action1 {

    private final CreateAssassinActivity activity;

    private CreateAssassinListAction(CreateAssassinActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(CreateAssassinActivity activity) {
        return new CreateAssassinListAction(activity);
    }

    @Override
    public void call(Object value) {
        CreateAssassinActivity.access$5700(activity, (List) value);
    }
}
