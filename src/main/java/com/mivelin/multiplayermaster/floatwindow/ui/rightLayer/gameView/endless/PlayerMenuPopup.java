/*
 * Popup menu for one player, with add-friend, report and kick buttons, anchored to the Activity's
 * decor view. show2 stores the player, resolves the player's numeric id and hides add-friend for
 * friends or for the user's own id. It then shows the menu at a screen position, with the kick
 * button visible only while GameState reports idle. onClick uses the state saved by show2:
 * add-friend sends the stored id to the remote service, and kick filters the current player list
 * by client id and opens a kick dialog per match.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.EndlessPlayerData;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.view.dialog.KickPlayerDialog;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;

public class PlayerMenuPopup implements View.OnClickListener{
    private PopupWindow popupWindow;
    private View menuView;
    private View decorView;
    private View addFriendButton;
    private View reportButton;
    Context context;
    /**
     * Numeric player id looked up in show2; add-friend uses it. It keeps the value from the last
     * show2 call, and stays 0 until the first one.
     */
    private int playerIndex;
    private View kickOutButton;
    EndlessPlayerData playerData;
    public PlayerMenuPopup(Context activity){
        context = activity;
        initViews();
        bindListeners();

    }

    /**
     * Used by PlayerClientIdMapper. playerData is non-null whenever the menu can be clicked,
     * because show2 shows the window only for non-null data.
     */
    static Boolean matchesPlayerData(PlayerMenuPopup popup, GamePlayerInfo info) {
        return info.getClientId().equals(popup.playerData.clientId);
    }

    /**
     * Called once per matching player, so two list entries with the same client id would open two
     * dialogs.
     */
    static void showKickDialog(PlayerMenuPopup popup, List list, GamePlayerInfo info) {
        new KickPlayerDialog<>(popup.context, info, list).show();
    }

    private void bindListeners() {
        addFriendButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        kickOutButton.setOnClickListener(this);
    }

    private void initViews() {
        menuView = View.inflate(context, AppResources.LayoutRes.lf_order_list_more_dialog, null);
        decorView = ((Activity) context).getWindow().getDecorView();
        popupWindow = new PopupWindow(decorView,
                DensityUtil.dpToPx(context,100),
                DensityUtil.dpToPx(context,80));
        // Outside-touchable and focusable with a background set, so a tap outside the menu or the
        // back key dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        addFriendButton = menuView.findViewById(AppResources.IdRes.btn_add_friend);
        reportButton = menuView.findViewById(AppResources.IdRes.btn_report);
        kickOutButton = menuView.findViewById(AppResources.IdRes.btn_kick_out);
        popupWindow.setContentView(menuView);

    }

    public void dismiss(){
        if(popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    public void show2(int[] location,EndlessPlayerData playerData2) {
        // While the menu is showing, the call is ignored entirely, including the new player data
        // and the kick button state.
        if(!popupWindow.isShowing()) {
            playerData =  playerData2;
            if(playerData!=null) {
                // Converts the client id into the numeric id used by isFriend, isSelfById and
                // addFriend.
                playerIndex = PlayerListManager.getInstance().getIdByClientId(playerData.clientId);
                if (isFriend(playerIndex)|| ScreenUtils.isSelfById(playerIndex)) {
                    addFriendButton.setVisibility(View.GONE);
                } else {
                    addFriendButton.setVisibility(View.VISIBLE);
                }
                // location holds screen x at index 0 and y at index 1; NO_GRAVITY makes them the
                // menu's top-left corner.
                popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, location[0], location[1]);
            }
            // The kick button is shown only while the game is idle.
            if(GameState.isIdle()){
                kickOutButton.setVisibility(View.VISIBLE);
            } else {
                kickOutButton.setVisibility(View.GONE);
            }
        }
    }

    public boolean isFriend(int id) {
        try {
            // The remote list stores ids as strings, so id 42 matches the entry "42". A
            // RemoteException is printed and counts as not a friend.
            if (ServiceHelper.getService().getPlayerList().contains(String.valueOf(id))) {
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v==addFriendButton) {
            // The menu is dismissed before the remote call, so it closes even if the call throws
            // RemoteException.
            dismiss();

            try {
                ServiceHelper.getService().addFriend(0L, playerIndex);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }else if(v == kickOutButton){
            // Observable.from emits the list in order, and the filter keeps only players whose
            // client id matches the current one. Each match goes to PlayerListAction, which opens
            // a dialog with that player and this same list.
            final List<GamePlayerInfo> list = PlayerListManager.getInstance().getPlayers();
            rx.Observable.from(list)
                    .filter(PlayerClientIdMapper.create(this))
                    .subscribe(PlayerListAction.create(this,list));
        }
    }
}
