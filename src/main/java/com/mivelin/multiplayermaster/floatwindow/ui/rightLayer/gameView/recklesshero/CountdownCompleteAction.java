/*
 * Runs when the ready dialog's one-second finish timer fires. It posts state 3 to the game
 * manager, runs the dialog's finish callback and then closes the dialog.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroGameManager;

final class CountdownCompleteAction implements Action1 {

    private final ReadyDialog owner;

    private CountdownCompleteAction(ReadyDialog owner) {
        this.owner = owner;
    }

    public static Action1 create(ReadyDialog owner) {
        return new CountdownCompleteAction(owner);
    }

    @Override public void call(Object value) {
        RecklessHeroGameManager.getInstance().postState(3);

        // onFinish starts as null, so setOnFinish must have been called before this timer fires.
        owner.onFinish.call();
        owner.dismiss();
    }
}
