/*
 * Shared stateless Action1 that casts each value it receives to Throwable and passes it to the
 * static BattleAllCommentActivity.onLoadError.
 */
package com.mivelin.multiplayermaster.ui.Battle.BedWarGame;

import rx.functions.Action1;

final class ThrowableLogAction implements Action1 {
    private static final ThrowableLogAction INSTANCE = new ThrowableLogAction();

    private ThrowableLogAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        BattleAllCommentActivity.onLoadError((Throwable) obj);

    }
}
