/*
 * Click handler for the add-friend entry of a player menu. It closes the popup first. It then asks
 * the bound service to add the menu's player as a friend, passing 0L as the first argument, and
 * prints the stack trace if the remote call fails.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.os.RemoteException;
import android.view.View;

import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;

final class AddFriendClickListener implements View.OnClickListener {
    private final PlayerMenuPopup popup;

    private AddFriendClickListener(PlayerMenuPopup popup) {
        this.popup = popup;
    }

    public static View.OnClickListener create(PlayerMenuPopup popup) {
        return new AddFriendClickListener(popup);
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        try {
            ServiceHelper.getService().addFriend(0L, popup.memberInfo.player.id);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
