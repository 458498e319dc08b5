/*
 * Forwards check-state changes to CreateAssassinActivity.onPasswordChecked with only the new
 * checked value; the CompoundButton that changed is dropped, so the activity is not told which
 * button fired.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.widget.CompoundButton;

final class CreateAssassinCheckedListener implements CompoundButton.OnCheckedChangeListener {

    private final CreateAssassinActivity activity;

    private CreateAssassinCheckedListener(CreateAssassinActivity activity) {
        this.activity = activity;
    }

    public static CompoundButton.OnCheckedChangeListener create(CreateAssassinActivity activity) {
        return new CreateAssassinCheckedListener(activity);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.onPasswordChecked(isChecked);
    }
}
