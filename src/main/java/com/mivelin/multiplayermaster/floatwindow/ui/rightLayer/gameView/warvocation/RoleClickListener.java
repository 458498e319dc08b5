/*
 * Role button handler: if a role callback is set, it runs it through the same onReviveCompleted
 * method and then dismisses the dialog; with no role callback the click is ignored.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.view.View;

final class RoleClickListener implements View.OnClickListener {

    private final ReviveDialog owner;

    private RoleClickListener(ReviveDialog owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ReviveDialog owner) {
        return new RoleClickListener(owner);
    }

    @Override
    public void onClick(View view) {
        if (owner.roleCallback != null) {
            owner.roleCallback.onReviveCompleted();
            owner.dismiss();
        }
    }
}
