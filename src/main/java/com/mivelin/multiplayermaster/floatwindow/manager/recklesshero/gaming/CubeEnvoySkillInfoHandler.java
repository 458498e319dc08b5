/*
 * Shared consumer that hands each incoming CubeEnvoySkillInfo to the static
 * SkillManager.handleCubeEnvoySkill. The processing lives in SkillManager; this class only casts
 * and forwards.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming;

import com.mivelin.multiplayermaster.floatwindow.manager.ValueConsumer;

final class CubeEnvoySkillInfoHandler implements ValueConsumer {
    private static final CubeEnvoySkillInfoHandler instance = new CubeEnvoySkillInfoHandler();

    private CubeEnvoySkillInfoHandler() {
    }

    public static ValueConsumer getInstance() {
        return instance;
    }

    @Override
    public void accept(Object o) {
        CubeEnvoySkillInfo info = (CubeEnvoySkillInfo) o;
        SkillManager.handleCubeEnvoySkill(info);
    }
}
