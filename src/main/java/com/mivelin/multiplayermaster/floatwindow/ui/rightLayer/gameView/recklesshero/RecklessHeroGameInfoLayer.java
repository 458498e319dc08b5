/*
 * Embeds the Reckless Hero lobby in the float window: a player list, a room number, a player count
 * and a begin button visible only to the user whose id equals GameSession.requestCount. setup
 * registers for bus events, hands RecklessHeroGameManager a listener that changes the UI per game
 * state, creates the logo and status overlay windows, then posts state 0. Pressing begin calls the
 * remote service's lockPlayers and posts state 1. Player list events refill the list and re-post
 * the current state, item messages go to VocationEquipment while idle, and refreshUi tears the
 * windows down.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.launcher.GameSession;
import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.core.model.wov.Item;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.FloatWindowView;
import com.mivelin.multiplayermaster.floatwindow.manager.FloatWatchManager;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroGameManager;
import com.mivelin.multiplayermaster.floatwindow.model.Flag;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.GameInfoOverlay;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.PlayerListAdapter;
import com.mivelin.multiplayermaster.floatwindow.view.AntixTextView;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecklessHeroGameInfoLayer extends FloatWindowView {
    View contentView;
    private ListView playerListView = null;
    private PlayerListAdapter playerAdapter = null;
    private Button beginButton = null;
    /**
     * Backing list owned by this layer and shared with playerAdapter; it is only refilled in
     * place, never replaced.
     */
    private List<GamePlayerInfo> players3 = new ArrayList<>();
    private RelativeLayout playerLayer = null;
    GameStatusWindow gameStatusWindow = null;
    LogoFloatWindow logoWindow = null;
    private AntixTextView roomIdText = null;
    private AntixTextView playerCountText = null;
    GameInfoOverlay gameOverlay = null;
    final GameConfigParams gameConfig = ServiceHelper.getGameConfig();

    public RecklessHeroGameInfoLayer(Context context) {
        super(context);
        setup();
    }

    public RecklessHeroGameInfoLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public RecklessHeroGameInfoLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    @TargetApi(21)
    public RecklessHeroGameInfoLayer(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        setup();
    }

    void onBeginClick(View view) {
        // Only an exactly empty nickname blocks the start; see hasEmptyNickname.
        if (hasEmptyNickname()) {
            ToastUtils.showShortText(context.getString(AppResources.StringRes.game_vocation_players_joining));
        } else {
            // Locks the players first, then moves the manager to state 1.
            sendGameAction(1);
            RecklessHeroGameManager.getInstance().postState(1);
        }
    }

    void onItemMessage(Item item) {
        com.orhanobut.logger.Logger.i("------jdoe----message:" + item.clientId + "---" + item.id);
        // Items arriving outside the idle state are dropped; inside it, synchronizing on this
        // keeps giveItem calls made through this method one at a time.
        if (GameState.isIdle()) {
            synchronized (this) {
                com.orhanobut.logger.Logger.i("------jdoe----clientId:" + item.clientId + "---" + item.id);
                VocationEquipment.giveItem(item.clientId, item);
            }
        }
    }

    private void updatePlayers3(List<GamePlayerInfo> ps) {
        // With 3 players and maxPlayers 8 the count reads "3/8".
        playerCountText.setText(ps.size() + "/" + gameConfig.maxPlayers);
        players3.clear();
        players3.addAll(ps);
        // The adapter is built on the first update with a reference to players3, so later updates
        // only need notifyDataSetChanged.
        if (playerAdapter == null) {
            playerAdapter = new PlayerListAdapter(context, players3, GameState.windowWidth);
            playerListView.setAdapter(playerAdapter);
        } else {
            playerAdapter.notifyDataSetChanged();
        }
    }

    private void setup() {
        EventBusUtils.registerSubscriber(this);
        // The listener is registered before the views and windows exist, and its callbacks use
        // contentView, logoWindow and gameStatusWindow, which is why state 0 is posted only after
        // all three are created.
        RecklessHeroGameManager.getInstance().start(new RecklessHeroGameManager.GameStateListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onReady() {
                // Ready: shows the lobby and the logo, then reloads players from
                // PlayerListManager.
                contentView.setVisibility(VISIBLE);
                logoWindow.setShown(true);
                getPlayer();

            }

            @Override
            public void onPrepare() {
                // Prepare: posts Flag(false) on the bus, hides the logo and opens a new
                // SkillChooseDialog.
                EventBusUtils.postEvent(new Flag(false));
                logoWindow.setShown(false);
                new SkillChooseDialog(context).show();

            }

            @Override
            public void onStart() {
                ReadyDialog readyDialog = new ReadyDialog(getContext())
                        .setOnFinish(LayerResetAction.getInstance());
                // Neither a back press nor an outside touch dismisses the ready dialog;
                // LayerResetAction's shared instance is its finish action.
                readyDialog.setCancelable(false);
                readyDialog.setCanceledOnTouchOutside(false);
                readyDialog.show();
            }

            @Override
            public void onCleanup() {
                // A new overlay is created each time this runs, after the previous one is
                // dismissed; the latest one is kept for later dismissal.
                gameStatusWindow.show();
                if (null != gameOverlay) gameOverlay.dismiss();
                gameOverlay = new GameInfoOverlay(context);
                gameOverlay.show();

            }

            @Override
            public void onFinish() {
                if (GameState.isIdle()){

                }
                // Finish: hiding the status window also passes its subscription to
                // unsubscribeQuietly, and the last overlay is dismissed before the game-over
                // dialog opens.
                gameStatusWindow.hide();
                if (null != gameOverlay) gameOverlay.dismiss();
                new GameOverDialog(context).show();
            }
        });
        bindViews();
        // The lobby stays hidden until the ready state shows it.
        contentView.setVisibility(GONE);
        logoWindow = new LogoFloatWindow(context);
        // Both overlay windows are attached by their constructors, so they are hidden right away
        // until a state shows them.
        logoWindow.setShown(false);
        gameStatusWindow = new GameStatusWindow(context);
        gameStatusWindow.hide();
        RecklessHeroGameManager.getInstance().postState(0);
        // Item messages from FloatWatchManager are routed to onItemMessage; the cast assumes the
        // handler for Item.class only receives Item objects.
        FloatWatchManager.getInstance().registerHandler(Item.class, item -> onItemMessage((Item) item));
    }

    /** After the ready countdown the float window, hidden while skills were chosen, shows again. */
    static void resetLayer() {
        EventBusUtils.postEvent(new Flag(true));
    }

    final void getPlayer() {
        updatePlayers3(PlayerListManager.getInstance().getPlayers());
    }

    /**
     * StringUtils.equals treats null as different from "", so a null nickname does not count as
     * empty; an empty player list returns false.
     */
    final boolean hasEmptyNickname() {
        boolean hasEmpty = false;
        for (int i = 0; i < players3.size(); i++) {
            if (org.apache.commons.lang3.StringUtils.equals(players3.get(i).nickName, "")) {
                hasEmpty = true;
                break;
            }
        }
        return hasEmpty;
    }

    private void bindViews() {
        contentView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.recklesshero_layer, null);
        (this).addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        playerLayer = (RelativeLayout) contentView.findViewById(AppResources.IdRes.player_layer);
        playerListView = (ListView) contentView.findViewById(AppResources.IdRes.player_list_view);
        beginButton = (Button) contentView.findViewById(AppResources.IdRes.begin_btn);
        roomIdText = (AntixTextView) contentView.findViewById(AppResources.IdRes.room_id_tv);
        playerCountText = (AntixTextView) contentView.findViewById(AppResources.IdRes.player_count_tv);
        beginButton.setOnClickListener(this::onBeginClick);
        // The room field shows GameSession.requestCount, the same value compared with the user id
        // in updateBeginButton.
        roomIdText.setText("" + GameSession.requestCount);
        if (GameSession.requestCount == GameState.personalInfo.getUserId()) {
        }
        updateBeginButton();
    }


    private void updateBeginButton() {
        // Visible only when requestCount equals the local user's id; this is re-checked whenever
        // the layer returns to the normal state.
        if (GameSession.requestCount == GameState.personalInfo.getUserId()) {
            beginButton.setVisibility(View.VISIBLE);
        } else {
            beginButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void initViews() {
        // Hides the overlay windows and dismisses the game overlay without detaching them or
        // unregistering, unlike refreshUi.
        logoWindow.setShown(false);
        gameStatusWindow.hide();
        if (null != gameOverlay) gameOverlay.dismiss();
    }

    public void sendGameAction(int action) {
        GameConfigParams params = ServiceHelper.getGameConfig();
        try {
            // The game id falls back to 0 when no config is available, and only the other players'
            // ids are sent with the action.
            ServiceHelper.getService().lockPlayers(params != null ? params.gameId
                    : 0, action, PlayerListManager.getInstance().getOtherPlayerIds());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setStateNormal() {
        super.setStateNormal();
        updateBeginButton();
        playerLayer.setVisibility(GONE);
    }

    @Override
    public void setStateLarge() {
        // The large state shows the player list and always hides the begin button.
        super.setStateLarge();
        beginButton.setVisibility(View.GONE);
        playerLayer.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshUi() {
        // Full teardown: both windows leave the window manager and the bus stops delivering events
        // here; the windows are not rebuilt afterwards.
        logoWindow.removeLogo();
        gameStatusWindow.release();
        if (null != gameOverlay) gameOverlay.dismiss();
        EventBusUtils.unregisterSubscriber(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<GamePlayerInfo> gamePlayerInfos) {
        updatePlayers3(gamePlayerInfos);
        // Re-posts the manager's current state unchanged, after the player list has already been
        // refreshed.
        RecklessHeroGameManager.getInstance().postState(RecklessHeroGameManager.getInstance().getState());
    }
}
