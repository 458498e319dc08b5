package com.mivelin.multiplayermaster.floatwindow.manager.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StateMachineTest {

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

    static class Machine extends StateMachine {
    }

    @Test
    public void aStateSwitchingOnItsEventExitsItAndEntersTheNextOnce() {
        log.clear();
        LoggingState idle = new LoggingState("idle");
        LoggingState gaming = new LoggingState("gaming");
        Machine machine = new Machine();
        machine.addState(idle).addState(gaming);
        machine.changeState("idle");
        gaming.changeState("gaming");
        gaming.changeState("gaming");
        assertEquals("gaming", machine.getCurrentName());
        machine.stop();
        assertNull(machine.getCurrentName());
        assertEquals("[enter idle, exit idle, enter gaming, exit gaming]", log.toString());
    }
}
