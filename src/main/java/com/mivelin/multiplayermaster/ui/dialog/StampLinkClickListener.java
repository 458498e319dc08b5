/*
 * Click listener that passes its InviteJoinDialog and the clicked view to the static
 * InviteJoinDialog.openStamp. The factory method hides the constructor.
 */
package com.mivelin.multiplayermaster.ui.dialog;

import android.view.View;

final class StampLinkClickListener implements View.OnClickListener {
    private final InviteJoinDialog owner;

    private StampLinkClickListener(InviteJoinDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(InviteJoinDialog owner) {
        return new StampLinkClickListener(owner);
    }

    @Override
    public void onClick(View v) {
        InviteJoinDialog.openStamp(owner, v);
    }
}
