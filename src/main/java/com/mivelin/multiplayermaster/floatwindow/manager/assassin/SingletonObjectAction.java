/*
 * One shared, stateless Rx action that passes every emitted value, without a cast, to
 * AssassinRandomDialog.grantItem.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import rx.functions.Action1;

final class SingletonObjectAction implements Action1 {
    private static final SingletonObjectAction instance = new SingletonObjectAction();
    private SingletonObjectAction(){}
    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        AssassinRandomDialog.grantItem(object);
    }
}
