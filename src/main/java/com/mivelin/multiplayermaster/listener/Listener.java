/*
 * A callback with no arguments, fired by calling signal.
 */
package com.mivelin.multiplayermaster.listener;

/**
 * A callback without arguments: a dialog button, a list row's action, a sync signal.
 */
public interface Listener {
    void signal();
}
