package com.mivelin.multiplayermaster.core.event;

public class BalanceEvents {
    public static class DoubleBox {
    }
}
