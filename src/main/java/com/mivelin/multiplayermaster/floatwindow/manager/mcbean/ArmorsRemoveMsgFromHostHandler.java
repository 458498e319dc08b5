/*
 * Shared stateless ValueConsumer whose accept casts the value to ArmorsRemoveMsgFromHost and
 * forwards it to ArmorMsgHandler.removeArmorsFromHostMsg; a value of any other type throws
 * ClassCastException before anything is forwarded.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class ArmorsRemoveMsgFromHostHandler implements ValueConsumer {
    private static final ArmorsRemoveMsgFromHostHandler INSTANCE = new ArmorsRemoveMsgFromHostHandler();

    private ArmorsRemoveMsgFromHostHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        ArmorMsgHandler.removeArmorsFromHostMsg((ArmorsRemoveMsgFromHost) obj);
    }
}
