/*
 * Shows the room's member list with the current user on top and a count line of the form "(n/20)".
 * Data arrives only as a sticky ServerMsgPlayerInfo event, and each member is copied into a
 * WindowSettings item. The list view stays hidden until the first update, and later updates reuse
 * the same adapter and list object.
 */
package com.mivelin.multiplayermaster.floatwindow.view.serverfloat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.debug.log.Logger2;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.adapter.PlayerListAdapter;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerMsgPlayerInfo;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerPlayerMemberBean;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.model.WindowSettings;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayerListLayout extends FrameLayout {

    private Context context = null;

    private View rootView = null;

    private List<WindowSettings> players = null;

    private PlayerListAdapter adapter = null;

    private ListView playerListView = null;

    private TextView countText = null;

    /**
     * Read again from GameState on every update; zero until the first one.
     */
    private long myUserId = 0;

    /**
     * Taken from the adapter when the adapter is first created, so it is still null while the
     * items of the first update are built and none of them is marked focused.
     */
    private HashMap<Integer, Integer> selectedUserIds ;


    public PlayerListLayout(Context context) {
        super(context);
        this.context = context;
        initData();
        // Registered after initData, so a sticky list delivered now finds the views.
        EventBusUtils.registerSubscriber(this);
    }

    /**
     * WindowSettings fields hold member data here: height is the user id, title the player name,
     * label the user name and width the VIP level. Enabled means a VIP level of zero or less,
     * visible marks the current user, and focused marks ids found in selectedUserIds.
     */
    private WindowSettings createPlayerItem(ServerPlayerMemberBean p, boolean isMyself) {
        WindowSettings item = new WindowSettings();
        item.setHeight(p.getUserId());
        item.setTitle(p.getPlayerName());
        item.setLabel(p.getUserName());
        item.setEnabled(p.getVipLevel() <= 0);
        item.setWidth(p.getVipLevel());
        item.setVisible(isMyself);
        if(selectedUserIds != null){
            if(selectedUserIds.containsKey(p.getUserId())){
                item.setFocused(true);
            }
        }
        return item;
    }

    private void initData() {
        players = new ArrayList<>();
        inflateView();
    }

    // The current user is listed first, followed by everyone else.
    private void updateList(List<ServerPlayerMemberBean> playerList) {
        Logger2.info("---plist---" + playerList);
        // An update that arrives without a service or views is dropped, and the previous list
        // stays shown.
        if (ServiceHelper.getService() == null ||
                countText == null ||
                playerListView == null ||
                context == null||
                playerList == null) {
            return;
        }
        myUserId = GameState.personalInfo.getUserId();
        players.clear();
        // The break keeps only the first matching entry, and the second loop skips every entry
        // with that id. Example: [A, me, B] becomes [me, A, B]; if the user is absent, no entry
        // goes on top.
        for(int i = 0;i<playerList.size();i++){
            ServerPlayerMemberBean p = playerList.get(i);
            if(myUserId == p.getUserId()){
                players.add(createPlayerItem(p,true));
                break;
            }
        }
        for(int i = 0;i<playerList.size();i++){
            ServerPlayerMemberBean p = playerList.get(i);
            if(myUserId != p.getUserId()){
                players.add(createPlayerItem(p,false));
            }
        }
        refreshList();
    }

    private void inflateView() {
        rootView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.player_layer, null);
        addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        findViews();
        hideList();
    }

    private void findViews() {
        countText = (TextView) rootView.findViewById(AppResources.IdRes.player_num);
        playerListView = (ListView) rootView.findViewById(AppResources.IdRes.player_list);
    }

    private void hideList() {
        playerListView.setVisibility(View.GONE);
    }

    private void refreshList() {
        // The full-width parentheses and the fixed 20 are part of the displayed text; for example,
        // 3 players give "（3/20）" after the label.
        String amountText = "（" + players.size() + "/20）";

        String text = context.getResources().getString(AppResources.StringRes.number_txt) + amountText;
        countText.setText(text);

        // notifyDataSetChanged is enough on later updates because updateList clears and refills
        // the same players list the adapter was built with.
        if (adapter == null) {
            adapter = new PlayerListAdapter(context, players,false, countText);
            playerListView.setAdapter(adapter);
            selectedUserIds = adapter.getFriendRequested();
        } else {
            adapter.notifyDataSetChanged();
        }
        playerListView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updatePlayerList(ServerMsgPlayerInfo serverMsgPlayerInfo) {
        updateList(serverMsgPlayerInfo.getData());
    }
}
