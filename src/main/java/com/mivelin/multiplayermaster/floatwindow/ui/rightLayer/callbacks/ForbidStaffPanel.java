/*
 * Adds nothing of its own: the context and root view pass unchanged to the RightLayerPanel
 * constructor.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.callbacks;

import android.content.Context;
import android.view.View;

/**
 * The settings page's name for the forbidden-items panel, which RightLayerPanel implements.
 */
public class ForbidStaffPanel extends RightLayerPanel {

    public ForbidStaffPanel(Context context, View rootView) {
        super(context, rootView);
    }
}
