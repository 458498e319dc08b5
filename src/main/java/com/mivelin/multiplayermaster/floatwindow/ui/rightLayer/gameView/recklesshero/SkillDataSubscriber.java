/*
 * Receives the skill collection emitted for SkillChooseDialog, casts it to the ArrayMap of skill
 * id to skill that the dialog works with, and passes the dialog and map to CallbackRunnable
 * through SubscriptionUtils.runAsync. An emission of another type fails at the cast.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import rx.functions.Action1;

import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;

final class SkillDataSubscriber implements Action1 {
    private final SkillChooseDialog dialog;

    private SkillDataSubscriber(final SkillChooseDialog dialog) {
        this.dialog = dialog;
    }

    public static Action1 create(final SkillChooseDialog dialog) {
        return new com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero.SkillDataSubscriber(dialog);
    }

    @Override
    public void call(Object o) {
        SubscriptionUtils.runAsync(CallbackRunnable.create(dialog, (android.support.v4.util.ArrayMap<String, RecklessHeroSkill>) o));
    }
}
