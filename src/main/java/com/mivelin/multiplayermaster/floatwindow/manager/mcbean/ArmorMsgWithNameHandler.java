package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import c.c.b_2;

/**
 * The name is fixed at creation, so every ArmorMsg passed in goes to that same name.
 */
final class ArmorMsgWithNameHandler implements b_2 {
    private final String name;

    private ArmorMsgWithNameHandler(String str) {
        this.name = str;
    }

    public static b_2 of(String str) {
        return new ArmorMsgWithNameHandler(str);
    }

    @Override
    public void call(Object obj) {
        ArmorMsgHandler.sendArmorToClientByName(this.name, (ArmorMsg) obj);
    }
}
