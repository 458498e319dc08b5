/*
 * Runnable for a failed run. If the machine has an error state, it enters that state and posts a
 * JoinRoomErrorEvent. It then calls finish in every case.
 */
package com.mivelin.multiplayermaster.core.statemachine;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.model.JoinRoomErrorEvent;

final class FailTask implements Runnable {

    private final FiniteStateMachine owner;
    private FailTask(FiniteStateMachine owner) {
        this.owner = owner;
    }

    public static Runnable create(FiniteStateMachine owner) {
        return new FailTask(owner);
    }

    @Override
    public void run() {
        if (owner.errorState != null) {
            owner.errorState.onEnter();
            EventBusUtils.postEvent(new JoinRoomErrorEvent());
        }
        owner.finish();
    }
}
