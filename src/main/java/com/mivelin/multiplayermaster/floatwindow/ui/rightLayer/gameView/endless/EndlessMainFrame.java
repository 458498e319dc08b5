/*
 * Room view for the endless mode inside the floating window. Construction inflates the layout,
 * shows the creator id as the room id, opens a LogoPopup, registers on the event bus, wires the
 * begin button and loads the current players. The order matters: setupListeners and loadPlayers
 * use views that initViews2 finds. Player lists posted on the bus reach updatePlayers2, which
 * refills players2 and the list adapter. The normal state shows the begin button only to the
 * creator; the large state hides it and shows the player list. refreshUi unregisters from the bus
 * and closes the popup.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.FloatWindowView;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.EndlessStateMachine;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.popups.LogoPopup;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.PlayerListAdapter;
import com.mivelin.multiplayermaster.floatwindow.view.AntixTextView;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EndlessMainFrame extends FloatWindowView {

    private AntixTextView roomIdText = null;
    private AntixTextView playerCountText = null;

    private LogoPopup matchManager = null;

    private RelativeLayout playerLayer = null;
    private Button beginButton = null;
    private ListView playerListView = null;
    private PlayerListAdapter playerAdapter = null;
    /**
     * Backing list for playerAdapter; updatePlayers2 replaces its contents in place instead of
     * assigning a new list.
     */
    private List<GamePlayerInfo> players2 = new ArrayList<GamePlayerInfo>();

    private View contentView = null;

    private RelativeLayout titleLayer = null;

    public EndlessMainFrame(Context context) {
        super(context);
        initViews2();
        setupListeners();
        loadPlayers();
    }

    public EndlessMainFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews2();
        setupListeners();
        loadPlayers();
    }

    private void updatePlayers2(List<GamePlayerInfo> players) {
        // A null or empty list, or no running service, leaves the previous list and count on
        // screen.
        if (ServiceHelper.getService() != null && players != null && players.size() != 0) {
            // Shows the count as current over maximum; for example, 3 players in an 8-player game
            // shows 3/8.
            playerCountText.setText(players.size() + "/" + GameState.gameInfo.maxPlayers);
            this.players2.clear();
            this.players2.addAll(players);
            // The adapter is created for the first non-empty list; later lists only call
            // notifyDataSetChanged.
            if (playerAdapter == null) {
                playerAdapter = new PlayerListAdapter(context,
                        players2, GameState.windowWidth);
                playerListView.setAdapter(playerAdapter);
            } else {
                playerAdapter.notifyDataSetChanged();
            }
        }
    }

    private void setupListeners() {
        // Registering lets onEventMainThread receive player lists; refreshUi undoes this.
        EventBusUtils.registerSubscriber(this);
        beginButton.setOnClickListener(MainFrameClickListener.create(this));
    }

    private void initViews2() {
        contentView = LayoutInflater.from(context).inflate(
                AppResources.LayoutRes.endless_main_layer, null);
        this.addView(contentView,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.MATCH_PARENT));

        titleLayer = (RelativeLayout) contentView.findViewById(AppResources.IdRes.title_layer);
        playerLayer = (RelativeLayout) contentView.findViewById(AppResources.IdRes.player_layer);
        playerListView = (ListView) contentView.findViewById(AppResources.IdRes.player_list_view);
        beginButton = (Button) contentView.findViewById(AppResources.IdRes.begin_btn);

        roomIdText = (AntixTextView) contentView.findViewById(AppResources.IdRes.room_id_tv);
        // The creator id doubles as the displayed room id, so GameState.gameInfo must already be
        // set.
        roomIdText.setText("" + GameState.gameInfo.creatorId);
        playerCountText = (AntixTextView) contentView.findViewById(AppResources.IdRes.player_count_tv);

        // The popup opens with the frame and stays open until releaseManager dismisses it.
        matchManager = new LogoPopup(context);
        matchManager.show();

        updateCreatorControls();
    }

    private void loadPlayers() {
        List<GamePlayerInfo> players = PlayerListManager.getInstance().getPlayers();
        updatePlayers2(players);
    }

    // only the room creator may start the game
    private void updateCreatorControls() {
        if (GameState.gameInfo.creatorId == GameState.personalInfo.getUserId()) {
            beginButton.setVisibility(View.VISIBLE);
        } else {
            beginButton.setVisibility(View.GONE);
        }
    }

    /** The creator's begin button moves the endless game from idle to choosing heroes. */
    static void handleClick(EndlessMainFrame frame, View view) {
        // Clicks from any other view are ignored.
        if (view == frame.beginButton) {
            EndlessStateMachine.getInstance().changeState("select_hero");
        }
    }

    /**
     * Dismisses the popup if one was created; both initViews and refreshUi call this.
     */
    private void releaseManager() {
        if (matchManager != null) {
            matchManager.dismiss();
        }
    }

    @Override
    public void initViews() {
        releaseManager();
    }

    @Override
    public void setStateSmall() {
        super.setStateSmall();
    }

    @Override
    public void setStateNormal() {
        super.setStateNormal();
        // The creator rule is applied again because the large state hides the button for everyone.
        updateCreatorControls();
        playerLayer.setVisibility(View.GONE);
        titleLayer.setBackgroundResource(AppResources.DrawableRes.endless_title_n);
    }

    @Override
    public void setStateLarge() {
        super.setStateLarge();
        // Hidden even for the creator while the player list is shown.
        beginButton.setVisibility(View.GONE);
        playerLayer.setVisibility(View.VISIBLE);
        titleLayer.setBackgroundResource(AppResources.DrawableRes.endless_title_p);
    }

    @Override
    public void refreshUi() {
        // After this call, no more player lists arrive from the bus.
        EventBusUtils.unregisterSubscriber(this);
        releaseManager();
    }

    /**
     * Null and empty nicknames both count as unnamed; the scan stops at the first one, and an
     * empty list gives false.
     */
    public boolean hasUnnamedPlayer() {
        boolean unnamed = false;
        for (int i = 0; i < players2.size(); i++) {
            if (org.apache.commons.lang3.StringUtils.isEmpty(players2.get(i).nickName)) {
                unnamed = true;
                break;
            }
        }
        return unnamed;
    }

    /**
     * ThreadMode.MAIN delivers the list on the UI thread, so updatePlayers2 can change the views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<GamePlayerInfo> players) {
        updatePlayers2(players);
    }
}
