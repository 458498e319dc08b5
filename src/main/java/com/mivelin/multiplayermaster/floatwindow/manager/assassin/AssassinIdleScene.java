/*
 * Builds an overlay window for the room that shows the room id, the player count against the room
 * maximum, a toggleable player list and a begin button. createView inflates the views, binds them
 * and registers with EventBus. showWindow adds the overlay through WindowManager, hideWindow
 * removes it, and unregister drops the bus subscription. Each sticky player list posted on the bus
 * drives VIP announcements, the count text and the list adapter.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ListView;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.PlayerListAdapter;
import com.mivelin.multiplayermaster.floatwindow.view.AntixTextView;
import com.mivelin.multiplayermaster.floatwindow.view.DraggableRootView;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AssassinIdleScene implements View.OnClickListener {


    private Activity activity;

    private DraggableRootView idleView;
    private AntixTextView roomIdText;
    private AntixTextView roomPeoplesText;

    private View openListButton;
    private View playerListPanel;
    private ListView playerListView;
    private PlayerListAdapter playerAdapter;
    private View beginButton;

    /**
     * Previous player list, null until the first bus event. setPlayers uses it to tell the first
     * list from later ones.
     */
    private List<GamePlayerInfo> players = null;

    public AssassinIdleScene(final Activity activity) {
        this.activity = activity;
    }

    private void updateRoomPeoples(int cntPlayers) {
        // Reads GameState.gameInfo directly, so that must be set before the first call. For
        // example, 5 players with maxPlayers 8 shows 5/8.
        roomIdText.setText(String.valueOf(GameState.gameInfo.creatorId));
        roomPeoplesText.setText(cntPlayers + "/" + GameState.gameInfo.maxPlayers);
    }

    private void updatePlayerList(List<GamePlayerInfo> players) {
        // The adapter is created on the first list and only refreshed with updateData afterwards.
        if (playerAdapter == null) {
            playerAdapter = new PlayerListAdapter(activity, players, GameState.windowWidth);
            playerListView.setAdapter(playerAdapter);
        } else {
            playerAdapter.updateData(players);
        }
    }

    private void bindListeners() {
        openListButton.setOnClickListener(this);
        playerListPanel.setOnClickListener(this);
        beginButton.setOnClickListener(this);

        // The subscriber is sticky, so EventBus can deliver the last posted list during this call.
        // createView therefore binds listeners only after every view field is found.
        EventBusUtils.registerSubscriber(this);
    }

    public void createView() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        idleView = (DraggableRootView) inflater.inflate(
                AppResources.LayoutRes.assassin_idle_screen_layout, null);
        idleView.setRestrictDraggingY(true);

        beginButton = idleView.findViewById(AppResources.IdRes.begin_btn);
        roomIdText = (AntixTextView) idleView.findViewById(AppResources.IdRes.room_id_tv);
        openListButton = idleView.findViewById(AppResources.IdRes.open_list_btn);
        roomPeoplesText = (AntixTextView) idleView.findViewById(AppResources.IdRes.room_peoples);
        playerListView = (ListView) idleView.findViewById(AppResources.IdRes.player_list_view);
        playerListPanel = idleView.findViewById(AppResources.IdRes.fl_player_list_panel);
        bindListeners();
    }

    /**
     * On the first list only the local user's VIP is announced. Later, another player is announced
     * when their VIP is active and they were either missing from the previous list or listed there
     * as expired. For example, player 7 going from expired to active gets a toast, while player 7
     * staying active does not.
     */
    protected void setPlayers(List<GamePlayerInfo> newPlayers) {
        if (players != null) {
            for (final GamePlayerInfo player : newPlayers) {
                // GameState.personalInfo must be non-null here, since the local user's id is read
                // from it without a check.
                if (player.id != GameState.personalInfo.getUserId()) {
                    //vip 去播报
                    boolean showVip = true;
                    for (GamePlayerInfo info : players) {
                        if (player.id == info.id) {
                            showVip = info.vipIsExpire;
                            break;
                        }
                    }
                    if (!player.vipIsExpire && showVip) {
                        FloatHelper.showVipToast(player.nickName, player.vipLevel);
                    }
                }
            }
        } else {
            if (!GameState.personalInfo.isVipIsExpire()) {
                FloatHelper.showVipToast(GameState.personalInfo.getNickName(), GameState.personalInfo.getVipLevel());
            }
        }
        players = newPlayers;
    }

    /**
     * Requires createView first, because idleView is added here. Not focusable and not
     * touch-modal, so the overlay takes no key input and touches outside it go to the window
     * below.
     */
    public void showWindow() {
        WindowManager wmgr = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        LayoutParams wmLayoutParams = new LayoutParams();
        wmLayoutParams.format = PixelFormat.RGBA_8888;
        wmLayoutParams.width = LayoutParams.WRAP_CONTENT;
        wmLayoutParams.height = LayoutParams.WRAP_CONTENT;
        wmLayoutParams.x = 0;
        wmLayoutParams.y = 0;
        wmLayoutParams.gravity = Gravity.TOP;
        wmLayoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE
                | LayoutParams.FLAG_NOT_TOUCH_MODAL
                | LayoutParams.FLAG_FULLSCREEN;

        wmgr.addView(idleView, wmLayoutParams);


        updateRoomPeoples(PlayerListManager.getInstance().getPlayers().size());


        // INVISIBLE keeps the button's space in the layout when the game is not idle.
        beginButton.setVisibility(GameState.isIdle()?View.VISIBLE:View.INVISIBLE);
    }

    public void hideWindow() {
        com.orhanobut.logger.Logger.i("IdleScene.hide");

        WindowManager wmgr = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        wmgr.removeView(idleView);
    }

    private void onBeginClicked() {
        // Needs at least four players, each with a non-empty nickname. Three players gives
        // assassin_tip_2, an empty name gives assassin_tip_3, and otherwise the status becomes
        // ready.
        if (PlayerListManager.getInstance().getPlayers().size() >= 4) {
            for (GamePlayerInfo p : PlayerListManager.getInstance().getPlayers()) {
                if (TextUtils.isEmpty(p.getNickName())) {
                    ToastUtils.showShortText(AppContext.getString2(AppResources.StringRes.assassin_tip_3));
                    return;
                }
            }
            PlayerStatusMgr.getInstance().setStatus("ready");
        } else {
            ToastUtils.showShortText(AppContext.getString2(AppResources.StringRes.assassin_tip_2));
        }
    }


    @Override
    public void onClick(View v) {
        if (v == openListButton) {
            // Opening the list removes the begin button, and closing the list restores it only
            // while the game is idle.
            if (playerListPanel.getVisibility() != View.VISIBLE) {
                playerListPanel.setVisibility(View.VISIBLE);
                beginButton.setVisibility(View.GONE);
            } else {
                playerListPanel.setVisibility(View.GONE);
                if (GameState.isIdle()) {
                    beginButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (v == playerListPanel) {
            // A tap on the open panel closes it, with the same idle check as the toggle.
            playerListPanel.setVisibility(View.GONE);
            if (GameState.isIdle()) {
                beginButton.setVisibility(View.VISIBLE);
            }
        } else if (v == beginButton) {
            onBeginClicked();
        }
    }

    public void unregister() {
        EventBusUtils.unregisterSubscriber(this);
    }

    /**
     * Runs on the main thread, so the view updates below happen on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(List<GamePlayerInfo> list) {
        setPlayers(list);
        updateRoomPeoples(list.size());
        updatePlayerList(list);
    }
}
