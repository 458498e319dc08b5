/*
 * Subscriber action that casts each emitted value to KillComboMsg and queues it on the bound
 * notifier; a value of another type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action1;

final class KillComboAction implements Action1 {
    private final KillComboNotifier notifier;

    private KillComboAction(KillComboNotifier notifier) {
        this.notifier = notifier;
    }

    public static Action1 create(KillComboNotifier notifier) {
        return new KillComboAction(notifier);
    }

    @Override
    public void call(Object o) {
        notifier.enqueue((AssassinGameStatsMgr.KillComboMsg)o);

    }
}
