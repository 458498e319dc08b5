/*
 * Holds the phase as a string in a BehaviorSubject, so each new subscriber first receives the
 * latest phase, or nothing before the first setState. AssassinScenes sets "idle" and filters for
 * "gaming".
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

/**
 * The phase of the assassin game ("gaming" once the ready countdown ends), for those who wait on
 * it.
 */
public class AssassinStateMgr {
    private static final AssassinStateMgr instance = new AssassinStateMgr();
    private final rx.subjects.BehaviorSubject<String> stateSubject = rx.subjects.BehaviorSubject.create();

    private AssassinStateMgr() {
    }

    public static AssassinStateMgr getInstance() {
        return instance;
    }

    public void setState(String state) {
        stateSubject.onNext(state);
    }

    public rx.Observable<String> observeState() {
        return stateSubject.asObservable();
    }
}
