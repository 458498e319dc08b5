/*
 * Stateless singleton ValueConsumer that casts each received value to
 * AssassinInventoryReset.ResetInventoryMsg and hands it to resetInventory; a non-null value of
 * another type makes the cast throw ClassCastException.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class AssassinInventoryResetHandler implements ValueConsumer {

    private static final AssassinInventoryResetHandler instance = new AssassinInventoryResetHandler();

    private AssassinInventoryResetHandler() {}

    public static ValueConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object any) {
        AssassinInventoryReset.resetInventory((AssassinInventoryReset.ResetInventoryMsg) any);
    }
}
