/*
 * Confirm callback for RestoreAutoJoinTask's prompt. It clears the native crash record first and
 * then advances, so the cleared state is in place before the next state runs.
 */
package com.mivelin.multiplayermaster.utils.connect;

import com.mivelin.multiplayermaster.core.prefs.JniCrashPrefs;
import com.mivelin.multiplayermaster.listener.Listener;

final class RestoreConfirmAction implements Listener {
    private final RestoreAutoJoinTask task;

    private RestoreConfirmAction(RestoreAutoJoinTask task) {
        this.task = task;
    }

    public static Listener create (RestoreAutoJoinTask task) {
        return new RestoreConfirmAction(task);
    }

    @Override
    public void signal () {
        JniCrashPrefs.clearJniCrashKeys();
        task.advance();
    }
}
