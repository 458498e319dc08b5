/*
 * Product kinds, each with a numeric code exposed through getValue and a text label; the codes
 * skip 5 and jump from 6 to 30.
 */
package com.mivelin.multiplayermaster.utils;

public enum ProductType {

    VIP(1, "vip"),
    MINI_GAME(2, "mini game"),
    MARKET_ITEM(3, "store item"),
    MARKET_SKIN(4, "store skin"),
    MARKET_CHEST(6, "store chest"),
    RECHARGE(30, "recharge");

    private int code;
    private String label;

    ProductType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getValue() {
        return code;
    }
}
