/*
 * Applies a REGENERATION Buff to the player named by each emitted HeroSelectInfo. In
 * onBlockStateChanged it runs once for every member of the destroying client's team.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.watchfort;

import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.core.model.wov.Buff;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.hero.HeroSelectInfo;

final class RegenerationBuffAction implements rx.functions.Action1 {
    private static final RegenerationBuffAction instance = new RegenerationBuffAction();

    private RegenerationBuffAction() {
    }

    public static rx.functions.Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object obj) {
        HeroSelectInfo info = (HeroSelectInfo) obj;
        // A new Buff with the same fixed arguments is built on every call, so no Buff object is
        // shared between players.
        Buff buff = new Buff("REGENERATION", null, 22, 2);
        VocationEquipment.applyBuff(info.clientId, buff);
    }
}
