package com.mivelin.multiplayermaster.floatwindow.manager;

/**
 * A lifecycle part that its game manager starts later than the others, once the game is running.
 */
public interface ExtendedLifecycleListener extends LifecycleListener {
}
