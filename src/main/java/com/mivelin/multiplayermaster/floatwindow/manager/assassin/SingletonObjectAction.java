package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import c.c.b_2;

/**
 * Stateless singleton that forwards each emitted object to AssassinRandomDialog.onResult.
 */
final class SingletonObjectAction implements b_2 {
    private static final SingletonObjectAction instance = new SingletonObjectAction();
    private SingletonObjectAction(){}
    public static b_2 getInstance() {
        return instance;
    }

    @Override
    public void call(Object object) {
        AssassinRandomDialog.onResult(object);
    }
}
