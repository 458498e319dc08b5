/*
 * Timer action that ignores its argument and calls showNext, which shows the next queued message
 * or hides the banner when the queue is empty.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action1;

final class KillComboClearAction implements Action1 {
    private final KillComboNotifier notifier;

    private KillComboClearAction(KillComboNotifier notifier) {
        this.notifier = notifier;
    }

    public static Action1 create(KillComboNotifier notifier) {
        return new KillComboClearAction(notifier);
    }

    @Override
    public void call(Object o) {
        notifier.showNext();
    }
}
