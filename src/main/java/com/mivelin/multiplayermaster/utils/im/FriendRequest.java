/*
 * Holds the push message of a received friend request. It is posted on the event bus and passed to
 * UnreadCounter.increment. Only the push message can be set.
 */
package com.mivelin.multiplayermaster.utils.im;

import io.rong.imkit.rongim.PrivatePushMessage;

public class FriendRequest {

    private String senderId = null;
    private String title = null;

    private PrivatePushMessage pushMessage = null;

    public void setPushMessage(PrivatePushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }
}
