/*
 * Forwards armor updates to the session manager. One shared, stateless instance is handed out as a
 * ValueConsumer, and each accepted value is cast to McArmor and passed to
 * AssassinSessionMgr.onArmorUpdate.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import com.mivelin.multiplayermaster.core.model.assassin.McArmor;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class ArmorUpdateListener implements ValueConsumer {
    private static final ArmorUpdateListener instance = new ArmorUpdateListener();

    private ArmorUpdateListener() {
    }

    public static ValueConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object input) {
        AssassinSessionMgr.onArmorUpdate((McArmor) input);
    }
}
