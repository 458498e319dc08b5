/*
 * Shared stateless ValueConsumer that casts each accepted value to ArmorsMsgFromHost and forwards
 * it to ArmorMsgHandler.sendArmorsFromHostMsg; a value of any other type throws ClassCastException
 * in accept.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class ArmorsMsgFromHostHandler implements ValueConsumer {
    private static final ArmorsMsgFromHostHandler INSTANCE = new ArmorsMsgFromHostHandler();

    private ArmorsMsgFromHostHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        ArmorMsgHandler.sendArmorsFromHostMsg((ArmorsMsgFromHost) obj);
    }
}
