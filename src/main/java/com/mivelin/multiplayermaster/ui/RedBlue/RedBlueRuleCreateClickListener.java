/*
 * Opens RedBlueCreateGameActivity on click, using an explicit intent started from the rules
 * activity.
 */
package com.mivelin.multiplayermaster.ui.RedBlue;

import android.content.Intent;
import android.view.View;

final class RedBlueRuleCreateClickListener implements View.OnClickListener {

    private final RedBlueRuleActivity activity;

    private RedBlueRuleCreateClickListener(RedBlueRuleActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(RedBlueRuleActivity activity) {
        RedBlueRuleCreateClickListener listener = new RedBlueRuleCreateClickListener(activity);

        return listener;
    }

    @Override
    public void onClick(View v) {
        Intent createRedBlueRoomIntent = new Intent(this.activity, RedBlueCreateGameActivity.class);
        // The rules activity is not finished here, so pressing Back from the create-game screen
        // returns to it.
        this.activity.startActivity(createRedBlueRoomIntent);
    }
}
