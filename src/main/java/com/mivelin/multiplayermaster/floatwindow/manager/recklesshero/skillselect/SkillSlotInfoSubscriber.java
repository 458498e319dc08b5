/*
 * Applies incoming slot choices to the shared slot map. It finds or creates the client's
 * two-element skill array, writes the chosen skill into the slot, and records the choices for game
 * results. It then saves the whole map to DataCache, where the selectors registered in onStart
 * observe UserSkillSlotMap.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.GameResultRecorder;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;

final class SkillSlotInfoSubscriber implements ValueConsumer {

    private final SkillSelectorImpl bridge;

    private SkillSlotInfoSubscriber(SkillSelectorImpl bridge) {
        this.bridge = bridge;
    }

    public static ValueConsumer create(SkillSelectorImpl bridge) {
        return new SkillSlotInfoSubscriber(bridge);
    }

    @Override
    public void accept(Object o) {
        SkillSlotInfo info = (SkillSlotInfo) o;
        if (bridge.skillSlotMap == null) {
            bridge.skillSlotMap = new UserSkillSlotMap();
        }
        String[] ss = bridge.skillSlotMap.mMySkillMap.get(info.clientId);
        if (ss == null) {
            ss = new String[2];
        }
        // For example, slot 2 on a two-element array fails this check, so the message is dropped
        // and neither the map nor DataCache changes.
        if (info.slot < 0 || info.slot >= ss.length) {
            return;
        }
        ss[info.slot] = info.skillName;
        GameResultRecorder.getInstance().setSkillChoices(info.uid, ss);
        // The put is needed when the array was just created; for an existing entry it stores the
        // same reference again.
        bridge.skillSlotMap.mMySkillMap.put(info.clientId, ss);
        com.orhanobut.logger.Logger.d("==========UserSkillSlotMap===========");
        com.orhanobut.logger.Logger.d(bridge.skillSlotMap);
        // The whole map is saved on every choice, not only the changed entry.
        DataCache.getInstance().save(bridge.skillSlotMap);
    }
}
