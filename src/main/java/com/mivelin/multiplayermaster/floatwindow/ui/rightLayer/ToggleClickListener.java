package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.view.View;
import android.widget.TextView;

/**
 * Keeps the panel and both text views, and on a click hands them with the clicked view to
 * RightLayerPanel.access$5400.
 */
final class ToggleClickListener implements View.OnClickListener {
    final private RightLayerPanel owner;
    final private TextView firstView;
    final private TextView secondView;

    private ToggleClickListener(final RightLayerPanel rightLayerPanel, final TextView firstView, final TextView secondView) {
        this.owner = rightLayerPanel;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /**
     * Each call returns a new listener bound to the given panel and views.
     */
    public static View.OnClickListener create(final RightLayerPanel rightLayerPanel, final TextView firstView, final TextView secondView) {
        return new ToggleClickListener(rightLayerPanel, firstView, secondView);
    }

    @Override
    public void onClick(View view) {
        RightLayerPanel.access$5400(this.owner, this.firstView, this.secondView, view);
    }
}
