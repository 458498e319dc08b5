/*
 * Singleton RongIM listener for unread-count changes, registered by IMUtils for private
 * conversations after connecting. Each change stores the count in IMUtils.friendRequestCount and
 * posts it as a CountEvent on the event bus.
 */
package com.mivelin.multiplayermaster.utils.im;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;

import io.rong.imkit.RongIM;

final class UnreadCountListener implements RongIM.OnReceiveUnreadCountChangedListener {

    private static final UnreadCountListener INSTANCE = new UnreadCountListener();

    private UnreadCountListener() {
    }

    public static RongIM.OnReceiveUnreadCountChangedListener getInstance() {
        return INSTANCE;
    }


    @Override
    public void onMessageIncreased(int count) {
        IMUtils.friendRequestCount = count;
        EventBusUtils.postEvent(new IMUtils.CountEvent(count));
    }
}
