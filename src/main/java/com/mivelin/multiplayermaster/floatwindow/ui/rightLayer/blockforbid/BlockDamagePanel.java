/*
 * Adds nothing of its own: the context and root view pass unchanged to the RightLayerPanel
 * constructor.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.blockforbid;

import android.content.Context;
import android.view.View;

/**
 * The settings page's name for the block-damage panel, which RightLayerPanel implements.
 */
public class BlockDamagePanel extends RightLayerPanel {

    public BlockDamagePanel(Context context, View rootView) {
        super(context, rootView);
    }
}
