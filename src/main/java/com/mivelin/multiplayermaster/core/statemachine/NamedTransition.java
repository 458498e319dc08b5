/*
 * Runnable that calls goTo on its machine with a stored name, so a state can defer a named jump.
 * An unknown name throws inside this task.
 */
package com.mivelin.multiplayermaster.core.statemachine;

final class NamedTransition implements Runnable {
    private final FiniteStateMachine owner;
    private final String stateName;

    private NamedTransition(FiniteStateMachine owner, String stateName) {
        this.owner = owner;
        this.stateName = stateName;
    }

    public static Runnable create(FiniteStateMachine owner, String stateName) {
        return new NamedTransition(owner, stateName);
    }

    @Override
    public void run() {
        owner.goTo(stateName);
    }
}
