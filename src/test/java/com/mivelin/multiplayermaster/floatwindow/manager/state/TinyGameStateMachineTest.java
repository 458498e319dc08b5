/*
 * Registers two logging states on a TinyGameStateMachine subclass and sends it state events by
 * name. A shared log records every enter and exit, which shows that a repeated event for the
 * current state changes nothing and that stop exits the current state.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.state;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TinyGameStateMachineTest {

    /**
     * Static so the nested states can write to it; it outlives each run, so the test clears it
     * first.
     */
    private static final List<String> log = new ArrayList<>();

    static class LoggingState extends GameState {
        LoggingState(String name) {
            super(name);
        }

        @Override
        public void onEnter() {
            log.add("enter " + getName());
        }

        @Override
        public void onExit() {
            log.add("exit " + getName());
        }
    }

    static class Machine extends TinyGameStateMachine {
    }

    @Test
    public void aReceivedStateEventExitsTheOldStateAndEntersTheNewOnce() {
        log.clear();
        Machine machine = new Machine();
        machine.addState(new LoggingState("idle")).addState(new LoggingState("gaming"));
        machine.onEventMainThread(new TinyGameState("idle"));
        machine.onEventMainThread(new TinyGameState("gaming"));
        // A second gaming event while already gaming adds nothing to the log.
        machine.onEventMainThread(new TinyGameState("gaming"));
        assertEquals("gaming", machine.getCurrentName());
        machine.stop();
        assertEquals("[enter idle, exit idle, enter gaming, exit gaming]", log.toString());
    }
}
