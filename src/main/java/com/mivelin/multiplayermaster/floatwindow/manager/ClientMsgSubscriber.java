package com.mivelin.multiplayermaster.floatwindow.manager;

import com.mivelin.multiplayermaster.core.async.SchedulerHolder;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;

/**
 * Handles each incoming SetMyWolfMsg by scheduling a ClientSetupRunnable for the shared
 * ClientStringCache through SubscriptionUtils, using the scheduler from SchedulerHolder. Any
 * failure in that task goes to ErrorLogAction, which prints its stack trace.
 */
final class ClientMsgSubscriber implements ValueConsumer {
    private final ClientStringCache manager;

    private ClientMsgSubscriber(ClientStringCache manager) {
        this.manager = manager;
    }

    public static ValueConsumer create(ClientStringCache manager) {
        return new ClientMsgSubscriber(manager);
    }

    @Override
    public void accept(Object object) {
        // The cast relies on this consumer being registered only for SetMyWolfMsg, as
        // ClientStringCache.onStart does. Any other payload throws ClassCastException here, before
        // anything is scheduled.
        SubscriptionUtils.subscribeAsync(
                SchedulerHolder.getScheduler(),
                ClientSetupRunnable.create(
                        manager,
                        (SetMyWolfMsg) object
                ),
                ErrorLogAction.getInstance()
        );
    }
}
