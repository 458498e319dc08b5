/*
 * Popup menu for one team seat entry. The constructor inflates the layout and makes the popup
 * focusable and closable by an outside touch. updateItems then decides which entries appear and
 * attaches listeners, each holding this popup. Those listeners read the package-private context,
 * players and memberInfo fields, so these fields must stay set while the popup can be clicked.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.TeamSelectPresenter.TeamPlayerEntry;

import java.util.List;

public class PlayerMenuPopup extends PopupWindow {
    Context context = null;
    List<TeamPlayerEntry> players = null;
    private View menuView;
    private LinearLayout leaveSeatItem;
    private LinearLayout addFriendItem;
    private LinearLayout kickOutItem;
    private LinearLayout reportItem;
    /**
     * Dereferenced while the constructor runs (clientId, player.id), so it must not be null.
     */
    TeamPlayerEntry memberInfo;

    public PlayerMenuPopup(Context context, TeamPlayerEntry memberInfo, List<TeamPlayerEntry> players) {
        this.memberInfo = memberInfo;
        this.context = context;
        this.players = players;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        menuView = inflater.inflate(AppResources.LayoutRes.watch_fort_menu_layer, null);
        setContentView(menuView);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        update();
        // Fully transparent, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        leaveSeatItem = (LinearLayout) menuView.findViewById(AppResources.IdRes.ll_leave_seat);
        addFriendItem = (LinearLayout) menuView.findViewById(AppResources.IdRes.ll_add_friend);
        kickOutItem = (LinearLayout) menuView.findViewById(AppResources.IdRes.ll_kick_out);
        reportItem = (LinearLayout) menuView.findViewById(AppResources.IdRes.ll_report);
        updateItems();
    }

    private void updateItems(){
        // The entry is the local player's own seat when its clientId equals the session id;
        // StringUtils.equals treats two nulls as equal. In that case only leave-seat is shown.
        if(org.apache.commons.lang3.StringUtils.equals(GameState.sessionId, memberInfo.clientId)){
            leaveSeatItem.setVisibility(View.VISIBLE);
            addFriendItem.setVisibility(View.GONE);
            kickOutItem.setVisibility(View.GONE);
            reportItem.setVisibility(View.GONE);
            leaveSeatItem.setOnClickListener(LeaveSeatClickListener.create(this));
        } else {
            leaveSeatItem.setVisibility(View.GONE);
            addFriendItem.setVisibility(View.VISIBLE);
            kickOutItem.setVisibility(View.VISIBLE);
            // Add-friend appears only for a player who is neither in the service's list nor
            // excluded by ScreenUtils.isExcluded. Each construction makes one remote lookup for
            // this check.
            if (!isFriend(memberInfo.player.id) && !ScreenUtils.isExcluded(memberInfo.player.id)) {
                addFriendItem.setVisibility(View.VISIBLE);
                addFriendItem.setOnClickListener(AddFriendClickListener.create(this));
            } else {
                addFriendItem.setVisibility(View.GONE);
            }
            // Kick is offered only while GameState reports idle. The VIP and join-time checks
            // happen later, in KickOutClickListener.
            if(GameState.isIdle()) {
                kickOutItem.setVisibility(View.VISIBLE);
                kickOutItem.setOnClickListener(KickOutClickListener.create(this));
            } else {
                kickOutItem.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true when the service's player list contains the id as a decimal string; for
     * example, id 42 matches "42". A RemoteException is printed and the result is false.
     */
    public boolean isFriend(int id){
        try {
            if(ServiceHelper.getService().getPlayerList().contains(String.valueOf(id))){
                return true;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}
