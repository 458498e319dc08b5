/*
 * Click handler for the kick entry of a player menu. It closes the popup and logs the target's
 * join time. It opens a kick confirmation dialog only when the VIP and join-time rules below allow
 * it.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.view.View;

import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;

final class KickOutClickListener implements View.OnClickListener {
    private final PlayerMenuPopup popup;

    private KickOutClickListener(PlayerMenuPopup popup) {
        this.popup = popup;
    }

    public static View.OnClickListener create(PlayerMenuPopup popup) {
        return new KickOutClickListener(popup);
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
        com.orhanobut.logger.Logger.d("jdoe joinTime kick  name : " + popup.memberInfo.player.getNickName() + "  hashmap joinTime : "+ PlayerListManager.getInstance().getJoinTime(popup.memberInfo.player.getId()));
        com.orhanobut.logger.Logger.d("jdoe joinTime kick id : " + popup.memberInfo.player.getId() + "   name : " + popup.memberInfo.player.getNickName());
        com.orhanobut.logger.Logger.d("jdoe joinTime kick name : " + popup.memberInfo.player.getNickName());
        // If the target's VIP has expired, the confirmation opens at once, without asking
        // FloatHelper.canKick.
        if (popup.memberInfo.player.vipIsExpire) {
            KickPlayerDialog kickFragment = new KickPlayerDialog(popup.context, popup.memberInfo, popup.players);
            kickFragment.show();
        } else {
            if (!popup.memberInfo.player.vipIsExpire) {
                // Otherwise the local player's VIP level goes into canKick, together with the
                // target's join time and VIP level. That level is 0 when the local VIP has
                // expired, and the current level otherwise.
                if (GameState.personalInfo.isVipIsExpire()) {
                    // When canKick returns false nothing further happens; the popup is already
                    // closed and no message is shown.
                    if (FloatHelper.canKick(PlayerListManager.getInstance().getJoinTime(popup.memberInfo.player.getId()), popup.memberInfo.player.vipLevel, 0))
                        new KickPlayerDialog(popup.context, popup.memberInfo, popup.players).show();
                } else {
                    if (FloatHelper.canKick(PlayerListManager.getInstance().getJoinTime(popup.memberInfo.player.getId()), popup.memberInfo.player.vipLevel, GameState.personalInfo.getVipLevel())) {
                        new KickPlayerDialog(popup.context, popup.memberInfo, popup.players).show();
                    }
                }
            }
        }

    }
}
