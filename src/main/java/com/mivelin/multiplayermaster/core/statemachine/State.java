/*
 * Base class for machine steps. attach stores the owning machine when the state is added, and
 * advance, goTo, fail, stop and subscribe delegate to that machine, so they need attach to have
 * run first.
 */
package com.mivelin.multiplayermaster.core.statemachine;

import rx.Subscription;

public abstract class State {
    FiniteStateMachine machine;

    public void advance() {
        machine.advance();
    }

    public void subscribe(Subscription child) {
        machine.addSubscription(child);
    }

    public void attach(FiniteStateMachine fsm) {
        machine = fsm;
    }

    public abstract void onEnter();

    public void goTo(String name) {
        machine.scheduleTransition(name);
    }

    public void fail() {
        machine.fail();
    }

    public void stop() {
        machine.unsubscribe();
    }
}
