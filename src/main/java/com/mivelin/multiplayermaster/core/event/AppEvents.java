/*
 * Event types told apart purely by class; only the VIP ones inherit ValueBoxes behaviour.
 */
package com.mivelin.multiplayermaster.core.event;

import com.mivelin.multiplayermaster.core.listener.ValueBoxes;

/**
 * Events of the main screen: the login gift of stamps, the VIP expiry reminder and the token
 * (VIP) change.
 */
public class AppEvents {
    /**
     * Has no fields: posting it is the whole signal.
     */
    public static class LoginBalanceEvent {
    }

    /** Posted after each VIP info answer (the Sentinel of that answer). */
    public static class VIPExpireEvent extends ValueBoxes.Sentinel {
    }

    /** Posted when the VIP data changed; the VIP screen waits for it as ValueBoxes.Token. */
    public static class TokenEvent extends ValueBoxes.Token {
    }
}
