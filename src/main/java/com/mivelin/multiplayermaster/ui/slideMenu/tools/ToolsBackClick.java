/*
 * Click listener for the tools screen's back button; each click is passed to
 * ToolsActivity.onBackClicked, which finishes the activity.
 */
package com.mivelin.multiplayermaster.ui.slideMenu.tools;

import android.view.View;

final class ToolsBackClick implements View.OnClickListener {
    private final ToolsActivity activity;

    private ToolsBackClick(ToolsActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ToolsActivity activity) {
        return new ToolsBackClick(activity);
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackClicked(v);
    }
}
