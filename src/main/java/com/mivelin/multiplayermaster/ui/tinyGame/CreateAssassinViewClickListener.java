/*
 * Routes clicks to CreateAssassinActivity.access$6700 together with the clicked view, so the
 * activity receives which view was pressed.
 */
package com.mivelin.multiplayermaster.ui.tinyGame;

import android.view.View;

final class CreateAssassinViewClickListener implements View.OnClickListener {

    private final CreateAssassinActivity activity;

    private CreateAssassinViewClickListener(CreateAssassinActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(CreateAssassinActivity activity) {
        return new CreateAssassinViewClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        CreateAssassinActivity.access$6700(activity, v);
    }
}
