/*
 * Click handler for the leave-seat entry on the local player's own menu. It closes the popup. If
 * the entry has a player and the game stage is -1 or 0, it sets the team position to 0, 0.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.view.View;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.WatchFortGameStateMgr;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.WatchFortTeamManager;

final class LeaveSeatClickListener implements View.OnClickListener {
    private final PlayerMenuPopup popup;

    private LeaveSeatClickListener(PlayerMenuPopup popup) {
        this.popup = popup;
    }

    public static View.OnClickListener create(PlayerMenuPopup popup) {
        return new LeaveSeatClickListener(popup);
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        // In any other stage, or when the entry has no player, the click only closes the popup.
        if (popup.memberInfo != null && popup.memberInfo.player != null
                && (WatchFortGameStateMgr.getInstance().getStage() == -1 || WatchFortGameStateMgr.getInstance().getStage() == 0)) {
            WatchFortTeamManager.getInstance().setTeamPosition(0, 0);
        }
    }
}
