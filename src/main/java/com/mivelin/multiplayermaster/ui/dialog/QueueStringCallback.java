/*
 * Shared singleton passed as the second callback of the match request in enterPayQueue. Its call
 * takes two arguments and does nothing with them.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import rx.functions.Action2;

final class QueueStringCallback implements Action2 {
    private static final QueueStringCallback INSTANCE = new QueueStringCallback();
    private QueueStringCallback() {}
    public static Action2 getInstance() {
        return INSTANCE;
    }
    @Override
    public void call(Object o, Object o2) {
    }
}
