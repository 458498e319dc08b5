/*
 * Shows an untouchable, unfocusable overlay window with the elapsed game time, a ranking list, the
 * local player's rank out of the configured maximum, and a game-over countdown. The constructor
 * inflates the view, adds it to the WindowManager at once and registers with the event bus. From
 * then on, main-thread event handlers update the views or raise toasts. show and hide only toggle
 * visibility, while release unregisters from the bus and removes the window, so release must come
 * last and the instance is not reused after it.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Subscription;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.RecklessHeroTipFormatter;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.BlockDestroyInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.GameOverCountDownInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.GameTimeCountInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.GoalInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.RecklessPlayerRankInfo;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.serverapi.netgen.params.GameConfigParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameStatusWindow {
    /**
     * Static, so every instance shares one WindowManager and one set of params; each construction
     * overwrites them, and release removes its own view through whichever manager was stored last.
     */
    private static WindowManager.LayoutParams layoutParams;
    private static WindowManager windowManager;
    private Context context = null;
    private View view = null;
    private ListView rankList = null;
    private List<RecklessPlayerRankInfo.DataBean> rankData = new ArrayList<>();
    private RankAdapter rankAdapter = null;
    private Subscription subscription = null;
    private TextView timeText = null;
    private RelativeLayout gameOverLayer = null;
    private TextView countDownText = null;
    private TextView myRankText = null;
    private TextView totalPlayerText = null;
    /**
     * Read once when the instance is built, before the constructor body runs, so initViews can
     * already print maxPlayers from it.
     */
    final GameConfigParams gameConfig = ServiceHelper.getGameConfig();


    public GameStatusWindow(Context context) {
        this.context = context;
        // Views must exist before registering, because a posted event may reach a handler that
        // writes to them.
        initViews();
        EventBusUtils.registerSubscriber(this);
    }

    /**
     * Treats time as milliseconds and formats it in GMT so no zone offset is added: 3,725,000
     * becomes 01:02:05. From 24 hours on, the hour field wraps back to 00.
     */
    private String formatTime(long time) {
        SimpleDateFormat fmt = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        fmt.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        return fmt.format(time);
    }

    private void setCountDown(int countDown) {
        countDownText.setText(countDown + "");
    }

    private void initViews() {
        view = LayoutInflater.from(context).inflate(
                AppResources.LayoutRes.reck_less_message_view, null);
        rankList = (ListView) view.findViewById(AppResources.IdRes.list_view);
        timeText = (TextView) view.findViewById(AppResources.IdRes.time_view);
        gameOverLayer = (RelativeLayout) view.findViewById(AppResources.IdRes.game_over_time_layer);
        countDownText = (TextView) view.findViewById(AppResources.IdRes.game_over_time_view);
        myRankText = (TextView) view.findViewById(AppResources.IdRes.my_rank_tv);
        totalPlayerText = (TextView) view.findViewById(AppResources.IdRes.total_player_tv);
        view.setFocusableInTouchMode(false);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.gravity = Gravity.CENTER;
        // Input passes through to whatever lies below, because the overlay takes neither focus nor
        // touches.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // Added immediately; it stays attached while hidden and is only detached by release.
        windowManager.addView(view, layoutParams);
        // With maxPlayers 8 the total reads "/8"; myRankText supplies the number before it.
        totalPlayerText.setText("/" + gameConfig.maxPlayers);
    }


    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Besides hiding the view, this hands the held Rx subscription to
     * SubscriptionUtils.unsubscribeQuietly.
     */
    public void hide() {
        view.setVisibility(View.GONE);
        SubscriptionUtils.unsubscribeQuietly(subscription);
    }

    /**
     * Unregisters first so no handler touches the view after it leaves the window manager.
     */
    public void release() {
        EventBusUtils.unregisterSubscriber(this);
        if (windowManager != null && view != null) {
            windowManager.removeView(view);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BlockDestroyInfo blockDestroyInfo) {
        // Block-destroy and goal events both become short HTML toasts near the top of the screen
        // through MessageToast.
        String info = RecklessHeroTipFormatter.getBlockDestroyTip(blockDestroyInfo);
        MessageToast.showMessage(context, info);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameOverCountDownInfo gameOverCountDownInfo) {
        // The first countdown event reveals the game-over layer and it stays visible; each later
        // event only replaces the number shown.
        gameOverLayer.setVisibility(View.VISIBLE);
        setCountDown(gameOverCountDownInfo.countDown);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GameTimeCountInfo timeCountInfo) {
        // timePassed goes through formatTime, so it is read as milliseconds.
        timeText.setText(formatTime(timeCountInfo.timePassed));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GoalInfo goalInfo) {
        String info = RecklessHeroTipFormatter.getGoalTip(goalInfo);
        MessageToast.showMessage(context, info);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RecklessPlayerRankInfo playerRankInfo) {
        // A null, missing or empty ranking is ignored, leaving the previous list and rank on
        // screen.
        if (null == playerRankInfo || playerRankInfo.data == null
                || playerRankInfo.data.size() == 0 ) return;
        // rankData is the same list the adapter holds, so it is refilled in place and the adapter
        // only needs a change notification; the adapter itself is created on the first non-empty
        // ranking.
        rankData.clear();
        rankData.addAll(playerRankInfo.data);
        if (rankAdapter == null) {
            rankAdapter = new RankAdapter(rankData);
            rankList.setAdapter(rankAdapter);
        } else {
            rankAdapter.notifyDataSetChanged();
        }
        // Rank is the 1-based position of the entry whose clientId matches this session: a match
        // at index 2 shows 3. With no match the previous rank text stays.
        for (int i = 0; i < playerRankInfo.data.size(); i++) {
            if (org.apache.commons.lang3.StringUtils.equals(playerRankInfo.data.get(i).clientId,
                    GameState.sessionId)) {
                myRankText.setText(String.valueOf(i + 1));
                break;
            }
        }
    }

    /**
     * Renders each ranking entry as its nickname, in the same order as the ranking list.
     */
    private class RankAdapter extends BaseAdapter {
        List<RecklessPlayerRankInfo.DataBean> data = null;

        public RankAdapter(List<RecklessPlayerRankInfo.DataBean> data) {
            this.data = data;
        }

        public RecklessPlayerRankInfo.DataBean getBean(int i) {
            return data.get(i);
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return getBean(i);
        }

        @Override
        public long getItemId(int i) {
            // Positions double as ids, so ids do not follow an entry across refills.
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            RankViewHolder holder;
            RecklessPlayerRankInfo.DataBean bean = getBean(i);
            // Recycles rows: a new row is inflated only when no convertView is offered, and the
            // holder stored in its tag avoids repeated findViewById calls.
            if (convertView == null) {
                holder = new RankViewHolder();
                convertView = LayoutInflater.from(context).inflate(
                        AppResources.LayoutRes.item_reck_less_rank, null);
                holder.nameText = (TextView) convertView.findViewById(AppResources.IdRes.player_name);
                convertView.setTag(holder);
            } else {
                holder = (RankViewHolder) convertView.getTag();
            }
            // A null entry leaves the recycled row showing whatever name it last held.
            if (bean != null) {
                holder.nameText.setText(bean.nickName);
            }
            return convertView;
        }

        class RankViewHolder {
            TextView nameText;
        }
    }
}
