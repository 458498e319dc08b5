/*
 * Grants this client the inventory of subSkillName when a CubeEnvoySkillFromHostInfo names it as
 * target. DefaultSkillMap.onNext registers the shared instance and onCompleted removes it.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.ItemBuffDispatcher;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroTipFormatter;

final class CubeEnvoySkillFromHostHandler implements ValueConsumer {
    private static final CubeEnvoySkillFromHostHandler instance = new CubeEnvoySkillFromHostHandler();

    private CubeEnvoySkillFromHostHandler() {
    }

    public static ValueConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object o) {
        CubeEnvoySkillFromHostInfo info = (CubeEnvoySkillFromHostInfo) o;
        // StringUtils.equals is null-safe, so messages for other clients return early, and a null
        // target matches only when sessionId is null as well.
        if (!org.apache.commons.lang3.StringUtils.equals(info.target, GameState.sessionId)) {
            return;
        }
        ItemBuffDispatcher.dispatchItems(RecklessHeroTipFormatter.getSkill(info.subSkillName).inventory);
    }
}
