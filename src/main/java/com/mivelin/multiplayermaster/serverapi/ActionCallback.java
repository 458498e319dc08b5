package com.mivelin.multiplayermaster.serverapi;

import callback.action.Action;
import callback.action.Action1;

// Adapts a no-argument action to a push listener; the payload is ignored.
final class ActionCallback implements Action1 {

    private final Action action;

    private ActionCallback(Action action) {
        this.action = action;
    }

    public static Action1 of(Action action){
        return new ActionCallback(action);
    }


    @Override
    public void call(Object o) {
        action.call();
    }
}
