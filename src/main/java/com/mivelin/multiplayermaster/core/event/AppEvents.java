package com.mivelin.multiplayermaster.core.event;

/**
 * Events of the main screen: the login gift of stamps, the VIP expiry reminder and the token
 * (VIP) change.
 */
public class AppEvents {
    public static class LoginBalanceEvent {
    }

    public static class VIPExpireEvent {
    }

    public static class TokenEvent {
    }
}
