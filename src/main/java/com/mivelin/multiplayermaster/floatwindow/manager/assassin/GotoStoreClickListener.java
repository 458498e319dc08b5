/*
 * Click handler for the role selector's store button: it closes the owning RoleSelectorDialog's
 * dialog, then runs the optional store callback.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.view.View;

import rx.functions.Action0;

final class GotoStoreClickListener implements View.OnClickListener {
    private final RoleSelectorDialog owner;
    private final Action0 onStoreClick;

    private GotoStoreClickListener(RoleSelectorDialog owner, Action0 onStoreClick){
        this.owner = owner;
        this.onStoreClick = onStoreClick;
    }

    public static View.OnClickListener create(RoleSelectorDialog owner, Action0 onStoreClick) {
        return new GotoStoreClickListener(owner, onStoreClick);
    }

    @Override
    public void onClick(View v) {
        // The dialog field is read at click time. A null callback is allowed, and then the button
        // only closes the dialog.
        owner.dialog.dismiss();
        if (onStoreClick != null) {
            onStoreClick.call();
        }
    }
}
