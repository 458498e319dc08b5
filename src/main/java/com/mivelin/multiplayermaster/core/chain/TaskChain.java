/*
 * A thin builder over one FiniteStateMachine per chain: add only registers states, and nothing
 * runs until build resets the machine.
 */
package com.mivelin.multiplayermaster.core.chain;

import com.mivelin.multiplayermaster.core.statemachine.FiniteStateMachine;
import com.mivelin.multiplayermaster.core.statemachine.State;
import rx.Subscription;

/**
 * Builds a run of steps: each step is a state of a FiniteStateMachine, entered in the order added;
 * build starts the first one.
 */
public class TaskChain {
    private final FiniteStateMachine machine = FiniteStateMachine.create();

    public static TaskChain create() {
        return new TaskChain();
    }

    public TaskChain add(State step) {
        machine.addState(step);
        // Returns this so that steps can be added in one chained expression.
        return this;
    }

    public Subscription build() {
        return machine.reset();
    }
}
