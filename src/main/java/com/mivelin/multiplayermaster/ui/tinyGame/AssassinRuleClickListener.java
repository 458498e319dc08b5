/*
 * Turns an AssassinRuleActivity into a View.OnClickListener, so that each click hands its view to
 * the activity's lambda$null$3 method.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class AssassinRuleClickListener implements View.OnClickListener {
    private final AssassinRuleActivity activity;

    private AssassinRuleClickListener(AssassinRuleActivity activity) {
        this.activity = activity;
    }

    /**
     * This static factory is the only way to build one, because the constructor is private.
     */
    public static View.OnClickListener create(AssassinRuleActivity activity) {
        return new AssassinRuleClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.lambda$null$3(v);
    }
}
