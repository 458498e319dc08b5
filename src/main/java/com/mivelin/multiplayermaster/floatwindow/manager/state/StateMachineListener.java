/*
 * Callbacks that StateMachine invokes with the state name after each exit and enter.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.state;

public interface StateMachineListener {
    void onStateExit(String curr);

    void onStateEnter(String curr);
}
