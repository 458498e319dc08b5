/*
 * Pair of callbacks a game mode's manager calls at the mode's start and end.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * A part of a game mode that is started when the mode begins and stopped when it ends.
 */
public interface LifecycleListener {
    void onStart();

    void onStop();
}
