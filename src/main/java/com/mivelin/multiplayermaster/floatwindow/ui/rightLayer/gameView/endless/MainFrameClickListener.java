/*
 * Click listener that forwards each click, with the clicked view, to the static
 * EndlessMainFrame.handleClick together with the frame it was made for; instances come only from
 * create.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.view.View;

final class MainFrameClickListener implements View.OnClickListener {

    private final EndlessMainFrame frame;

    private MainFrameClickListener(EndlessMainFrame frame) {
        this.frame = frame;
    }

    public static View.OnClickListener create(EndlessMainFrame frame) {

        return new MainFrameClickListener(frame);
    }

    @Override
    public void onClick(View view) {
        EndlessMainFrame.handleClick(frame, view);

    }
}
