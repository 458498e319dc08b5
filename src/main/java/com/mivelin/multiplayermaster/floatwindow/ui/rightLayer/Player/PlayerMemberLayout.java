/*
 * Shows the players of the current game in a list with a "(count/max)" header. The list stays
 * hidden until data arrives. showPlayers turns GamePlayerInfo entries into WindowSettings rows,
 * ordered self first, then the player whose id equals the service's getStatus() value, then
 * everyone else. refreshCountAndList then updates the header and binds the rows. The adapter is
 * created once on the first refresh and shares the members list with this layout, so later
 * refreshes refill that list and only notify.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.Player;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.adapter.PlayerListAdapter;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.model.WindowSettings;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlayerMemberLayout extends FrameLayout {
    // 资源定义
    private Context context = null;

    private View contentView = null;

    /**
     * Created once and handed to the adapter; showPlayers clears and refills this same list, so it
     * must not be replaced by a new one.
     */
    private List<WindowSettings> members = null;
    /**
     * Null until the adapter is first created in refreshCountAndList, so rows built before that
     * are never marked visible.
     */
    private HashMap<Integer, Integer> friendFlags;

    /**
     * 玩家数据获取adapter
     */
    private PlayerListAdapter adapter = null;
    // 组件定义
    private ListView playerListView = null;
    private ProgressBar loadingBar = null;
    private TextView countText = null;

    private long selfUserId = 0;

    public PlayerMemberLayout(Context mContext) {
        super(mContext);
        context = mContext;
        initData();
    }

    private void initData() {
        members = new ArrayList<WindowSettings>();
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.player_layer, null);
        addView(contentView, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        findViews();
        hideList();
    }

    private void findViews() {
        countText = (TextView) contentView.findViewById(R.id.player_num);
        playerListView = (ListView) contentView.findViewById(R.id.player_list);
        loadingBar = (ProgressBar) contentView.findViewById(R.id.get_players_loading);
    }

    public void hideList() {
        playerListView.setVisibility(View.GONE);
    }

    /**
     * The mapping goes by setter, not by name: id goes to height, gameName to title, nickName to
     * label, appVer to opacity, clientId to subtitleLabel, vipIsExpire to enabled and vipLevel to
     * width.
     */
    private WindowSettings buildMemberItem(GamePlayerInfo player, boolean isOwner, boolean isMaster)
            throws RemoteException {
        WindowSettings settings = new WindowSettings();
        settings.setHeight(player.id);
        settings.setTitle(player.gameName);
        settings.setLabel(player.nickName);
        settings.setLocked(isOwner);
        settings.setFocused(isMaster);
        settings.setOpacity(player.appVer);
        settings.setSubtitleLabel(player.clientId);
        settings.setEnabled(player.vipIsExpire);
        settings.setWidth(player.vipLevel);

        // Visible is set only for ids present in friendFlags; for all others it is left at its
        // WindowSettings default.
        if (friendFlags != null && friendFlags.containsKey(player.id)) {
            settings.setVisible(true);
        }
        settings.setTimestamp(player.joinTime);
        return settings;
    }

    public void onShow() {
    }

    public void refresh() {
    }

    public void showPlayers(List<GamePlayerInfo> result) {
        // Nothing changes while the service is unavailable, and the list keeps its previous rows.
        if (ServiceHelper.getService() == null)
            return;
        boolean flag = false;
        if (countText == null || playerListView == null || context == null || result == null) {
            return;
        }
        selfUserId = GameState.personalInfo.getUserId();
        members.clear();
        try {
            // The log is skipped for an empty result, which has no first element to read.
            if (!result.isEmpty())
                com.orhanobut.logger.Logger.d("dev==>selfGameID=%d, player.getId=%d", selfUserId, result.get(0).id);
            // First pass finds the current user. flag becomes true when their id also equals
            // getStatus(), and the row is added with isMaster true and isOwner set to flag.
            for (int i = 0; i < result.size(); i++) {
                GamePlayerInfo player = result.get(i);
                if (selfUserId == player.id) {
                    flag = ServiceHelper.getService().getStatus() == player.id;
                    com.orhanobut.logger.Logger.d("dev=>>getGameCreatorID=%d, player.getId=%d,nickname=%s,VipIsExpire=%s", ServiceHelper.getService().getStatus(), player.id, player.nickName, player.vipIsExpire);
                    members.add(buildMemberItem(player, flag, true));
                    break;
                }
            }
            // 自己不是房主时，先加入房主
            if (!flag) {
                for (int i = 0; i < result.size(); i++) {
                    if (ServiceHelper.getService().getStatus() == result.get(i).id) {
                        GamePlayerInfo player = result.get(i);
                        // A missing name is filled from GameState.lastMessage, which changes the
                        // caller's GamePlayerInfo object.
                        if (player.name == null && GameState.lastMessage != null) {
                            player.name = GameState.lastMessage;
                        }
                        members.add(buildMemberItem(player, true, false));
                        break;
                    }
                }
            }

            // Example: self B, getStatus() C, result [A, B, C]. The first pass adds B (owner
            // false), the second adds C (owner true) and this pass adds A, giving [B, C, A].
            for (int i = 0; i < result.size(); i++) {
                if (ServiceHelper.getService().getStatus() != result.get(i).id && selfUserId != result.get(i).id) {
                    GamePlayerInfo player = result.get(i);
                    members.add(buildMemberItem(player, false, false));
                }
            }
        } catch (RemoteException e) {
            // Rows added before the failure stay in members, and the count and list are still
            // refreshed below.
            e.printStackTrace();
        }
        if (members.size() > 1) {
        }
        refreshCountAndList();
    }

    public void refreshCountAndList() {
        // Without a game config, neither the header nor the list is updated, and a hidden list
        // stays hidden.
        GameConfigParams config = ServiceHelper.getGameConfig();
        if (config == null) {
            return;
        }
        // Example: 3 rows and maxPlayers 4 give the number_txt string followed by "（3/4）" in
        // full-width parentheses.
        String playNum = context.getResources().getString(R.string.number_txt) + "（" + members.size() + "/" + config.maxPlayers + "）";
        countText.setText(playNum);
        if (adapter == null) {
            // GameState.isIdle() is read only here, when the adapter is first created.
            adapter = new PlayerListAdapter(context, members, GameState.isIdle(), countText);
            playerListView.setAdapter(adapter);
            // friendFlags is taken from the adapter only at creation; it affects rows built by the
            // next showPlayers call.
            friendFlags = adapter.getFriendRequested();
        } else {
            adapter.notifyDataSetChanged();
        }
        playerListView.setVisibility(View.VISIBLE);
    }


}
