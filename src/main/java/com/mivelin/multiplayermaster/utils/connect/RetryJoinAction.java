/*
 * Cancel callback for RestoreAutoJoinTask's prompt. Unlike RestoreConfirmAction, it advances
 * without clearing the native crash record.
 */
package com.mivelin.multiplayermaster.utils.connect;

import com.mivelin.multiplayermaster.listener.Listener;

final class RetryJoinAction implements Listener {
    private final RestoreAutoJoinTask task;

    private RetryJoinAction(RestoreAutoJoinTask task) {
        this.task = task;
    }

    public static Listener create (RestoreAutoJoinTask task) {
        return new RetryJoinAction(task);
    }

    @Override
    public void signal () {
        task.advance();
    }
}
