/*
 * Closes the rules activity on click by calling finish on it.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.view.View;

final class RedBlueRuleBackClickListener implements View.OnClickListener {

    private final RedBlueRuleActivity activity;

    private RedBlueRuleBackClickListener(RedBlueRuleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RedBlueRuleActivity activity) {
        RedBlueRuleBackClickListener listener = new RedBlueRuleBackClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
