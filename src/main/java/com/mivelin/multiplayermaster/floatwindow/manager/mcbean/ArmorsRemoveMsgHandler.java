/*
 * Shared stateless ValueConsumer whose accept casts the value to ArmorsRemoveMsg and forwards it
 * to ArmorMsgHandler.removeArmorsMsg; a value of another type throws ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.mcbean;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class ArmorsRemoveMsgHandler implements ValueConsumer {
    private static final ArmorsRemoveMsgHandler INSTANCE = new ArmorsRemoveMsgHandler();

    private ArmorsRemoveMsgHandler() {
    }

    public static ValueConsumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        ArmorMsgHandler.removeArmorsMsg((ArmorsRemoveMsg) obj);
    }
}
