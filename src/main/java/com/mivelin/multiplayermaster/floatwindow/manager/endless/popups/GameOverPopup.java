/*
 * Full-screen end-of-run screen for endless mode, driven by ELGameOverEvent on the event bus. On
 * success it shows the elapsed time, a share button and a horizontal ranking that updatePlayers
 * fills, sorted by ScoreComparator with the first entry marked MVP. On failure it shows the
 * reached level and time and hides the ranking and share. Continue hides the popup, respawns
 * through EndlessAgent and moves the state machine to idle when GameState reports idle. Share
 * registers the content view with ScreenCapture and notifies CommonBridge with StopAction; the
 * constructor registers for events, and release unregisters and hides.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.popups;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.EndlessPlayerData;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELGameOverEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.ELHeroMgr;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.EndlessAgent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.EndlessStateMachine;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;
import com.mivelin.multiplayermaster.floatwindow.view.SpacingItemDecoration;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameOverPopup implements View.OnClickListener {
    /**
     * Must be an Activity, because show casts it to reach the decor view.
     */
    private Context context;

    /**
     * A single window reused across every game-over event.
     */
    private PopupWindow popupWindow;

    /**
     * "mm:ss" rolls over at an hour, so 3,700,000 ms shows as 01:40. The format uses UTC, so no
     * zone offset is added.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");

    private TextView infoView;
    private TextView levelView;
    private TextView successTimeView;
    private TextView failedTimeView;
    private View successLayout;
    private View failedLayout;

    private View shareButton;
    private View continueButton;
    private RecyclerView rankList;
    private RankAdapter rankAdapter;
    private View contentView;

    public GameOverPopup(Context context) {
        this.context = context;
        // The zone is set in the constructor, before any event can format a duration.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        initViews();
        registerBus();
    }

    /**
     * Sorts the caller's list in place, and the adapter keeps that same list reference. The
     * adapter is created on the first call; later calls swap the list and notify.
     */
    final void updatePlayers(List<EndlessPlayerData> players) {
        Collections.sort(players, ScoreComparator.getInstance());

        if (rankAdapter == null) {
            rankAdapter = new RankAdapter(players);
            rankList.setAdapter(rankAdapter);
        } else {
            rankAdapter.updatePlayers(players);
        }
    }

    /**
     * Also binds the button click listeners, so it must run after initViews has looked up the
     * buttons.
     */
    private void registerBus() {
        EventBusUtils.registerSubscriber(this);

        shareButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
    }

    /**
     * Returns early when already showing, so a repeat event only updates the texts; otherwise the
     * popup is placed at 0,0 over the decor view.
     */
    private void show() {
        if (popupWindow.isShowing()) {
            return;
        }
        // 显示窗口
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    private void initViews() {
        popupWindow = new PopupWindow(context);
        contentView = View.inflate(context, AppResources.LayoutRes.endless_game_over_view, null);

        shareButton = contentView.findViewById(AppResources.IdRes.btn_share);
        infoView = (TextView) contentView.findViewById(AppResources.IdRes.tv_info);
        levelView = (TextView) contentView.findViewById(AppResources.IdRes.tv_level);
        successTimeView = (TextView) contentView.findViewById(AppResources.IdRes.tv_success_time);
        failedTimeView = (TextView) contentView.findViewById(AppResources.IdRes.tv_failed_time);
        continueButton = contentView.findViewById(AppResources.IdRes.btn_continue);
        successLayout = contentView.findViewById(AppResources.IdRes.ll_success);
        failedLayout = contentView.findViewById(AppResources.IdRes.ll_failed);
        rankList = (RecyclerView) contentView.findViewById(AppResources.IdRes.recycler_view);
        // Horizontal, so ranked players appear side by side.
        rankList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rankList.addItemDecoration(new SpacingItemDecoration(10, DensityUtil.dpToPx(context, 20), false));



        popupWindow.setContentView(contentView);

        // 设置 PopupWindow 的宽高
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Full width and height make the popup cover the whole activity.
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The players of a client id to player data map, in the map's order.
     */
    static List<EndlessPlayerData> toPlayers(java.util.Map<String, EndlessPlayerData> players) {
        // Copying is needed because values() returns a Collection rather than a List, and
        // updatePlayers sorts a List.
        return new java.util.ArrayList<>(players.values());
    }

    /**
     * Unregistering before hiding keeps a later event from showing the popup again.
     */
    public void release() {
        EventBusUtils.unregisterSubscriber(this);
        hide();
    }

    public void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Finds the clicked control by reference comparison with the stored buttons.
     */
    @Override
    public void onClick(View v) {
        if (v == shareButton) {

            // The target view is set before the bridge is notified, so it is in place when
            // StopAction runs.
            ScreenCapture.setTargetView(contentView);

            CommonBridge.notifyRuntimeReady(true, StopAction.getInstance());

        } else if (v == continueButton) {
            // The popup is closed before respawning; the state change to "idle" happens only when
            // GameState reports idle.
            hide();
            EndlessAgent.getInstance().respawn();

            if (GameState.isIdle()) {
                EndlessStateMachine.getInstance().changeState("idle");
            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(ELGameOverEvent event) {
        // The duration is formatted as a UTC timestamp: 95000 ms becomes "01:35".
        String time = timeFormat.format(event.usedTime);
        if(event.isSuccess){
            rankList.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
            levelView.setVisibility(View.GONE);
            successTimeView.setText("Cost " + time);

            shareButton.setVisibility(View.VISIBLE);
            // Delivery moves to the main thread before the map step, so MapFunc and ListHandler
            // both run on the UI thread.
            ELHeroMgr.getInstance().fetchHeroes().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(MapFunc.getInstance()).subscribe(ListHandler.create(this));

        }else{
            // Failure hides the ranking and share, and shows the level: level 7 gives "Level 7,".
            rankList.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            levelView.setVisibility(View.VISIBLE);
            levelView.setText("Level "+ event.level + ",");
            failedTimeView.setText("cost " + time);
            shareButton.setVisibility(View.GONE);
        }
        // Called in both branches; when the popup is already visible, the updated texts show in
        // place.
        show();
    }

    /**
     * Holds the list passed in without copying, so the row order is whatever updatePlayers sorted.
     */
    private class RankAdapter extends RecyclerView.Adapter {


        private List<EndlessPlayerData> players;

        public RankAdapter(List<EndlessPlayerData> players) {
            this.players = players;

        }

        @Override
        public int getItemCount() {
            return players.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createRankHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindRankItem((RankViewHolder) holder, position);
        }

        public void bindRankItem(RankViewHolder holder, int i) {
            EndlessPlayerData rankInfo = players.get(i);
            // Avatar is loaded only for a non-empty URL; otherwise the holder's image is
            // cleared.
            if (!org.apache.commons.lang3.StringUtils.isEmpty(rankInfo.headImg)) {
                Picasso.with(context).load(rankInfo.headImg).into(holder.avatarView);
            } else {
                // Cancelling first stops a pending load for a recycled holder from landing after
                // the image is cleared.
                Picasso.with(context).cancelRequest(holder.avatarView);
                holder.avatarView.setImageDrawable(null);
            }

            holder.nicknameView.setText(rankInfo.nickname);

            // Position 0 is the top entry after sorting; other rows set GONE explicitly because
            // holders are recycled.
            if (i == 0) {
                holder.mvpBadge.setVisibility(View.VISIBLE);
            } else {
                holder.mvpBadge.setVisibility(View.GONE);
            }

        }

        public void updatePlayers(List<EndlessPlayerData> players) {
            this.players = players;
            notifyDataSetChanged();
        }

        /**
         * Inflates without a parent, so the parent and view type arguments go unused.
         */
        public RankViewHolder createRankHolder(ViewGroup parent, int i) {
            return new RankViewHolder(View.inflate(context, AppResources.LayoutRes.el_game_over_item_view, null));
        }

        /**
         * Caches the badge, nickname and avatar lookups for one rank row.
         */
        class RankViewHolder extends RecyclerView.ViewHolder {

            public View mvpBadge;
            public TextView nicknameView;
            public ImageView avatarView;


            public RankViewHolder(View itemView) {
                super(itemView);
                mvpBadge = itemView.findViewById(AppResources.IdRes.tv_mvp);
                nicknameView = (TextView) itemView.findViewById(AppResources.IdRes.tv_nickname);
                avatarView = (ImageView) itemView.findViewById(AppResources.IdRes.iv_cover);
            }
        }
    }

}
