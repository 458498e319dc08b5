/*
 * Pairs the start and stop of the endless game's DataCache and EndlessStateMachine singletons.
 * init starts the cache before the state machine. release undoes this in reverse: it calls the
 * machine's onStop and then stop, and only then stops the cache.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;

/**
 * Starts the endless game's shared cache and state machine when its float window is bound, and
 * stops them, leaving the current state, when the window hides.
 */
public class EndlessGameHelper {
    private static final EndlessGameHelper instance = new EndlessGameHelper();

    private EndlessGameHelper() {
    }

    public static EndlessGameHelper getInstance() {
        return instance;
    }

    public void init() {
        DataCache.getInstance().onStart();
        EndlessStateMachine.getInstance().onStart();
    }

    public void release() {
        EndlessStateMachine.getInstance().onStop();
        EndlessStateMachine.getInstance().stop();
        DataCache.getInstance().onStop();
    }
}
