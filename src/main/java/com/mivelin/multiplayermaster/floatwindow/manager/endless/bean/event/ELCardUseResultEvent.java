/*
 * Reports the outcome of one card use: who used which card on whom, whether it succeeded, and both
 * players' nicknames for display. Every field is filled by the constructor.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

@Keep
@KeepClassMembers
public class ELCardUseResultEvent {
    public String userId;
    public String toUserId;
    public int cardId;
    public boolean isSuccess;
    public String userNickname;
    public String toUserNickname;

    public ELCardUseResultEvent(String userId2,String toUserId, int cardId2, boolean isSuccess2, String userNickname, String toUserNickname) {
        this.userId = userId2;
        this.toUserId = toUserId;
        this.cardId = cardId2;
        this.isSuccess = isSuccess2;
        this.userNickname = userNickname;
        this.toUserNickname = toUserNickname;
    }
}
