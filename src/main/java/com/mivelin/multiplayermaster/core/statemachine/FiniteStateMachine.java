/*
 * Runs an ordered list of State objects, and each state's onEnter decides whether to advance, jump
 * to a named state, fail or stop. Advances, finishes, failures and scheduled jumps are queued as
 * small Runnable tasks through SubscriptionUtils.runAsync, while goTo enters its state directly.
 * Subscriptions registered by states are pooled in one CompositeSubscription, and the machine
 * reports that composite's status as its own. The finished and failed flags stop further steps.
 */
package com.mivelin.multiplayermaster.core.statemachine;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * Simple finite state machine implementation.
 */
public class FiniteStateMachine implements Subscription {
    ArrayList<State> states = new ArrayList<>();
    private Map<String, State> namedStates = null;
    State errorState = null;
    /**
     * -1 means not started; reset sets it back so the first advance lands on index 0.
     */
    int currentIndex = -1;
    private CompositeSubscription subscription = null;
    State timeoutState = null;
    private boolean finished = false;
    private boolean failed = false;

    public static FiniteStateMachine create() {
        return new FiniteStateMachine();
    }

    public FiniteStateMachine addState(State state) {
        state.attach(this);
        states.add(state);
        return this;
    }

    public FiniteStateMachine goTo(String name) {
        if (isUnsubscribed()) {
            Logger2.error("unsubscribed");
        } else {
            finished = false;
            if (namedStates == null || !namedStates.containsKey(name)) {
                // Also thrown when no state was ever added by name.
                throw new RuntimeException("name error");
            }
            // indexOf returns the first position that holds this state instance.
            currentIndex = states.indexOf(namedStates.get(name));
            states.get(currentIndex).onEnter();
        }
        return this;
    }

    public FiniteStateMachine addNamedState(String name, State state) {
        if (namedStates == null) {
            namedStates = new TreeMap<>();
        }
        namedStates.put(name, state);
        return addState(state);
    }

    protected void addSubscription(Subscription child) {
        // A new composite replaces an unsubscribed one, so registering a child after unsubscribe
        // makes isUnsubscribed false again.
        if (SubscriptionUtils.isNullOrUnsubscribed(subscription)) {
            subscription = new CompositeSubscription();
        }
        subscription.add(child);
    }

    public FiniteStateMachine reset() {
        if (isUnsubscribed()) {
            Logger2.error("unsubscribed");
        } else {
            finished = false;
            currentIndex = -1;
            advance();
        }
        return this;
    }

    public FiniteStateMachine setErrorState(State state) {
        state.attach(this);
        errorState = state;
        return this;
    }

    protected FiniteStateMachine scheduleTransition(String name) {
        SubscriptionUtils.runAsync(NamedTransition.create(this, name));
        return this;
    }

    public FiniteStateMachine setTimeoutState(State state) {
        state.attach(this);
        timeoutState = state;
        return this;
    }

    protected void advance() {
        // Ignored once the machine has finished or failed, or while it is unsubscribed.
        if (!finished && !failed && !isUnsubscribed()) {
            SubscriptionUtils.runAsync(AdvanceTask.create(this));
        }
    }

    protected void finish() {
        // Only the first call schedules FinishTask until goTo or reset clears the flag.
        if (!finished) {
            finished = true;
            SubscriptionUtils.runAsync(FinishTask.create(this));
        }
    }

    protected void fail() {
        failed = true;
        SubscriptionUtils.runAsync(FailTask.create(this));
    }

    @Override
    public boolean isUnsubscribed() {
        // Stays false until a state registers a subscription, because the composite is created
        // lazily.
        return subscription != null && subscription.isUnsubscribed();
    }

    @Override
    public void unsubscribe() {
        Logger2.debug("======FiniteStateMachine unsubscribe");
        SubscriptionUtils.unsubscribeQuietly(subscription);
        finish();
    }
}
