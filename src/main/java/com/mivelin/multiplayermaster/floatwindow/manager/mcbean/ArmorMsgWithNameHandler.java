/*
 * Action1 bound to one name when of() creates it; each call casts the value to ArmorMsg and passes
 * it with that name to ArmorMsgHandler.sendArmorToClient.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import rx.functions.Action1;

final class ArmorMsgWithNameHandler implements Action1 {
    private final String name;

    private ArmorMsgWithNameHandler(String str) {
        this.name = str;
    }

    public static Action1 of(String str) {
        return new ArmorMsgWithNameHandler(str);
    }

    @Override
    public void call(Object obj) {
        ArmorMsgHandler.sendArmorToClient((ArmorMsg) obj, this.name);
    }
}
