/*
 * Shared Rx action that ignores the tick value it receives and runs ProcessMonitor.checkState once
 * per tick.
 */
package com.mivelin.multiplayermaster.core.launcher;

import rx.functions.Action1;

final class MonitorTick implements Action1 {
    private static final MonitorTick instance = new MonitorTick();

    private MonitorTick() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object t) {
        ProcessMonitor.checkState();
    }
}
