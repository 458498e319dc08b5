package com.mivelin.multiplayermaster.core.flow;

import com.mivelin.multiplayermaster.core.statemachine.FiniteStateMachine;

/**
 * A run of states under another name; a new FiniteStateMachine.
 */
public class StateFlow {
    public static FiniteStateMachine create() {
        return FiniteStateMachine.create();
    }
}
