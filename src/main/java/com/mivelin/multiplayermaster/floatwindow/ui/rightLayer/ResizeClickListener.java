package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.view.View;
import android.widget.TextView;

/**
 * Keeps the panel and both text views, and on a click hands them with the clicked view to
 * RightLayerPanel.access$4400.
 */
final class ResizeClickListener implements View.OnClickListener {
    final private RightLayerPanel owner;
    final private TextView firstView;
    final private TextView secondView;

    private ResizeClickListener(final RightLayerPanel owner, final TextView firstItem, final TextView secondItem) {
        this.owner = owner;
        this.firstView = firstItem;
        this.secondView = secondItem;
    }

    /**
     * Each call returns a new instance, so no state is shared between listeners.
     */
    public static View.OnClickListener create(final RightLayerPanel rightLayerPanel, final TextView firstView, final TextView secondView) {
        return new ResizeClickListener(rightLayerPanel, firstView, secondView);
    }

    @Override
    public void onClick(View view) {
        RightLayerPanel.access$4400(this.owner, this.firstView, this.secondView, view);
    }
}
