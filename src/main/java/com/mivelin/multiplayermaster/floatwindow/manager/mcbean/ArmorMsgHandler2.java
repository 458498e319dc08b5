/*
 * Stateless shared Action1 that casts each value to ArmorMsg and hands it to
 * ArmorMsgHandler.sendArmor; a value of another type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import rx.functions.Action1;

final class ArmorMsgHandler2 implements Action1 {
    private static final ArmorMsgHandler2 INSTANCE = new ArmorMsgHandler2();

    private ArmorMsgHandler2() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ArmorMsgHandler.sendArmor((ArmorMsg) obj);
    }
}
