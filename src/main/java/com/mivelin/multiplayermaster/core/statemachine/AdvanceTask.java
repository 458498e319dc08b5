/*
 * Runnable that steps its machine forward. It increments currentIndex and enters the state at the
 * new index, or calls finish once it passes the end; with three states, index 2 becomes 3 and
 * finish runs.
 */
package com.mivelin.multiplayermaster.core.statemachine;

final class AdvanceTask implements Runnable {

    private final FiniteStateMachine owner;
    private AdvanceTask(FiniteStateMachine owner) {
        this.owner = owner;
    }

    public static Runnable create(FiniteStateMachine owner) {
        return new AdvanceTask(owner);
    }

    @Override
    public void run() {
        owner.currentIndex++;
        if (owner.currentIndex < owner.states.size()) {
            owner.states.get(owner.currentIndex).onEnter();
        } else {
            owner.finish();
        }
    }
}
