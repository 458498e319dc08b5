/*
 * Basic skill selector. While started it observes the cached UserSkillSlotMap, and it sends the
 * local player's slot choices as SkillSlotInfo messages. It does not register a handler for
 * incoming choices itself.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.skillselect;

import android.support.v4.util.ArrayMap;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroSkillManager;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

public class DefaultSkillSelector implements SkillSelector {

    protected ArrayMap<String, RecklessHeroSkill> skillsByName;

    @Override
    public void onStart() {
        // onStop must unregister with the same class, or DataCache keeps a reference to this
        // stopped selector.
        DataCache.getInstance().registerObserver(this, UserSkillSlotMap.class);
    }


    @Override
    public void selectSkill(int slot, String skillName) {
        // The user id is cast to int. The session id becomes the clientId, which
        // SkillSlotInfoSubscriber uses as the key in the slot map.
        FloatWatchManager.getInstance().send(
                new SkillSlotInfo((int) GameState.personalInfo.getUserId(), GameState.sessionId, slot, skillName));
    }

    @Override
    public void onStop() {
        DataCache.getInstance().unregisterObserver(this, UserSkillSlotMap.class);
        // This class never registers a SkillSlotInfo handler. Removing it here cleans up the one
        // that the subclass registers.
        FloatWatchManager.getInstance().removeHandler(SkillSlotInfo.class);
    }

    @Override
    public int getSlotCount() {
        // Paid users get two slots and everyone else gets one. The subscriber always allocates
        // two-element arrays either way.
        return RecklessHeroSkillManager.getInstance().isPaid() ? 2 : 1;
    }
}
