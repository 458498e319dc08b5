/*
 * Runnable that ends a run by unsubscribing the machine and then entering the timeout state, if
 * one is set. The finish that unsubscribe triggers does nothing, because finished is already true.
 */
package com.mivelin.multiplayermaster.core.statemachine;

final class FinishTask implements Runnable {
    private final FiniteStateMachine owner;

    private FinishTask(FiniteStateMachine owner) {
        this.owner = owner;
    }

    public static Runnable create(FiniteStateMachine owner) {
        return new FinishTask(owner);
    }

    @Override
    public void run() {
        owner.unsubscribe();
        if (owner.timeoutState != null) {
            owner.timeoutState.onEnter();
        }
    }
}
