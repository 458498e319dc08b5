/*
 * Click handler for the host-outline dialog's confirm button. It finishes the window's activity
 * and does not dismiss the dialog itself.
 */
package com.mivelin.multiplayermaster.floatwindow.manager;

import android.view.View;

final class HostOutlineClickListener implements View.OnClickListener {
    private final AbstractFloatWindow window;

    private HostOutlineClickListener(AbstractFloatWindow abstractFloatWindow) {
        this.window = abstractFloatWindow;
    }

    public static View.OnClickListener create(AbstractFloatWindow abstractFloatWindow) {
        return new HostOutlineClickListener(abstractFloatWindow);
    }

    @Override
    public void onClick(View view) {
        this.window.activity.finish();
    }
}
