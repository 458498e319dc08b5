/*
 * Shared Rx error callback that prints the received Throwable's stack trace;
 * WatchFortTeamSync.onStop passes it when replaying the idle group.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team;

final class PrintStackTraceAction implements rx.functions.Action1 {

    private static final PrintStackTraceAction INSTANCE = new PrintStackTraceAction();

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    private PrintStackTraceAction() {
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }
}
