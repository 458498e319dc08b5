/*
 * Click listener bound to one EndlessMyInfoWindow that forwards each clicked view to
 * EndlessMyInfoWindow.onViewClick together with that owner, so one instance can serve several
 * views.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.view.View;

final class ForwardingClickListener implements View.OnClickListener {
    private final EndlessMyInfoWindow owner;
    private ForwardingClickListener(EndlessMyInfoWindow owner) {
        this.owner = owner;
    }
    public static View.OnClickListener create(EndlessMyInfoWindow owner) {
        return new ForwardingClickListener(owner);
    }
    @Override
    public void onClick(View view){
        EndlessMyInfoWindow.onViewClick(this.owner,view);
    }
}
