package com.mivelin.multiplayermaster.serverapi;

import rx.functions.Action0;
import rx.functions.Action1;

// Adapts a no-argument action to a push listener; the payload is ignored.
final class ActionCallback implements Action1 {

    private final Action0 action;

    private ActionCallback(Action0 action) {
        this.action = action;
    }

    public static Action1 of(Action0 action){
        return new ActionCallback(action);
    }


    @Override
    public void call(Object o) {
        action.call();
    }
}
