/*
 * Gives the server coin balance its own DoubleBox type, so it can be told apart by type from other
 * DoubleBox events such as those of PayEvents.
 */
package com.mivelin.multiplayermaster.core.callback;

import com.mivelin.multiplayermaster.core.listener.ValueBoxes;

/**
 * Events of the game-server manager.
 */
public class Events {
    /** The coin balance read from the server, -1 when it could not be read; a balance box to its listeners. */
    public static class BalanceEvent extends ValueBoxes.DoubleBox {
        public BalanceEvent(double balance) {
            super(balance);
        }
    }
}
