/*
 * Gives payment balance updates their own DoubleBox subclass, so they can be told apart by type
 * from other balance events.
 */
package com.mivelin.multiplayermaster.core.event;

import com.mivelin.multiplayermaster.core.listener.ValueBoxes;

/**
 * Payment events.
 */
public class PayEvents {
    /** The coin or coupon balance after a payment or a balance query; a balance box to its listeners. */
    public static class BalanceChangedEvent extends ValueBoxes.DoubleBox {
        public BalanceChangedEvent(double balance) {
            super(balance);
        }
    }
}
