/*
 * Describes one card use: the user, the target user and the card id. The Keep annotations preserve
 * the public fields for reflection-based access.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

import android.support.annotation.Keep;

import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELCardUseEvent {
    public String userId;
    public int cardId;
    public String toUserId;
    /**
     * The constructor does not set this, so it stays null until it is assigned directly.
     */
    public String nickname;

    public ELCardUseEvent(String userId2,String toUserId, int cardId2) {
        this.userId = userId2;
        this.cardId = cardId2;
        this.toUserId = toUserId;
    }
}
