/*
 * An immutable choice of room size: the player count, and whether only VIP users may pick it.
 */
package com.mivelin.multiplayermaster.bean;

/**
 * One choice of the room size: the player count, and whether only VIP users may pick it.
 */
public class PlayerCountItem {
    public final int count;
    public final boolean vipOnly;

    public PlayerCountItem(int count, boolean vipOnly) {
        this.count = count;
        this.vipOnly = vipOnly;
    }
}
