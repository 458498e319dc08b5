/*
 * Keeps named GameState objects and the name of the current one. On each transition it runs the
 * old state's onExit, then the new state's onEnter, and tells an optional listener about both.
 * States must be registered with addState before changeState can reach them, and stop exits the
 * current state and leaves none active.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.state;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public abstract class StateMachine {

    private Map<String, GameState> states;
    private String currentName;
    private StateMachineListener listener;

    public StateMachine() {
        // TreeMap with natural String ordering, so a null state name throws on lookup; a duplicate
        // name throws in addState.
        this.states = new TreeMap<String, GameState>();
    }

    public StateMachine addState(GameState state) {
        if (states.containsKey(state.getName())) {
            throw new RuntimeException("state[" + state.getName() + "] has exists!");
        }
        state.setMachine(this);
        states.put(state.getName(), state);
        return this;
    }

    void changeState(String name) {
        // StringUtils.equals is null-safe, so re-entering the same state, or changeState(null)
        // with no current state, does nothing.
        if (StringUtils.equals(currentName, name)) {
            return;
        }
        if (currentName != null) {
            GameState currState = states.get(currentName);
            if (currState != null) {
                currState.onExit();
                if (listener != null) {
                    listener.onStateExit(currentName);
                }
            }
        }
        GameState state = states.get(name);
        if (state == null) {
            throw new RuntimeException("Have no state[" + name + "]!");
        }
        // currentName is assigned only once the target is found; an unknown name throws before
        // this point.
        currentName = name;
        state.onEnter();
        if (listener != null) {
            listener.onStateEnter(currentName);
        }
    }

    public void stop() {
        if (currentName != null) {
            GameState currState = states.get(currentName);
            if (currState != null) {
                currState.onExit();
                if (listener != null) {
                    listener.onStateExit(currentName);
                }
            }
        }
        // With currentName null, the next changeState to any known name runs that state's onEnter.
        currentName = null;
    }

    public String getCurrentName() {
        return currentName;
    }
}
