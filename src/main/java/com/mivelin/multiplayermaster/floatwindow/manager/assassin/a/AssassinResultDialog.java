/*
 * Shows a full-screen assassin match result by adding an inflated view straight to the activity's
 * WindowManager instead of using a Dialog. The constructor inflates and wires the views once.
 * updateStats copies the ranked players into the list behind StatsAdapter and picks winner or
 * loser art. show, toggle and dismiss add or remove that same view, and its parent acts as the
 * attached flag. Exit, the back key (through ResultKeyListener) and, optionally, taps on the
 * content area dismiss it; share hands the view to ScreenCapture and notifies CommonBridge with
 * ScreenshotShareCallback.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.assassin.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.jni.CommonBridge;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.assassin.AssassinPlayerStats;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.ScreenCapture;

import java.util.ArrayList;
import java.util.List;

public class AssassinResultDialog implements View.OnClickListener {
    /**
     * Used as the inflation context and as the source of the WindowManager, so it must outlive the
     * dialog.
     */
    private Activity activity;

    private View dialogView;
    private ImageView resultImage;
    private View buttonPanel;
    private View contentView;

    private ListView listView;
    private StatsAdapter adapter;

    private View shareButton;
    private View exitButton;

    /**
     * Owned here and read directly by StatsAdapter; updateStats refills it in place, so the
     * adapter never needs a new list reference.
     */
    private List<AssassinPlayerStats> stats = new ArrayList<>();
    /**
     * Defaults to true; when false, taps on contentView are ignored and only exit or back close
     * the dialog.
     */
    private boolean dismissOnOutsideTap = true;

    /**
     * initViews must run before bindListeners, because the listeners are attached to the views it
     * looks up.
     */
    public AssassinResultDialog(Activity activity) {
        this.activity = activity;
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        shareButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        contentView.setOnClickListener(this);
        dialogView.setOnKeyListener(ResultKeyListener.create(this));
    }

    private void initViews() {
        dialogView = View.inflate(activity, AppResources.LayoutRes.dialog_assasin_result, null);
        listView = (ListView) dialogView.findViewById(AppResources.IdRes.lv_data);
        adapter = new StatsAdapter();
        listView.setAdapter(adapter);
        shareButton = dialogView.findViewById(AppResources.IdRes.btn_share);
        exitButton = dialogView.findViewById(AppResources.IdRes.btn_exit);

        resultImage = (ImageView) dialogView.findViewById(AppResources.IdRes.iv_result);
        buttonPanel = dialogView.findViewById(AppResources.IdRes.ll_button_panel);
        contentView = dialogView.findViewById(AppResources.IdRes.ll_content_view);
    }

    /**
     * Looked up on every call rather than cached.
     */
    private WindowManager getWindowManager() {
        return (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * A non-null parent means the view is currently added, so it is removed; otherwise it is added
     * with the same parameters that show uses.
     */
    public void toggle() {
        if (dialogView.getParent() != null) {
            getWindowManager().removeView(dialogView);
        } else {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.format = PixelFormat.TRANSLUCENT;
            // Full-size TYPE_APPLICATION window; TRANSLUCENT format lets transparent parts of the
            // layout show what lies beneath.
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindowManager().addView(dialogView, params);
        }
    }

    /**
     * A null or empty list returns early, so the previous rows and result image stay as they were.
     */
    public void updateStats(List<AssassinPlayerStats> players) {
        if (players == null || players.isEmpty()) {
            return;
        }

        // Clearing and refilling the shared list, then notifying, makes the adapter redraw from
        // the new contents on its next layout pass.
        stats.clear();
        stats.addAll(players);
        adapter.notifyDataSetChanged();

        // The first entry is treated as the winner, so callers must pass players already ranked; a
        // null info on that entry shows the loser image, a null client id throws here.
        if(players.get(0).info != null && players.get(0).info.getClientId().equals(GameState.sessionId)) {// 则当前用户显示胜利
            resultImage.setImageResource(AppResources.DrawableRes.basewar_winner);
        } else {
            resultImage.setImageResource(AppResources.DrawableRes.basewar_loser);
        }
    }

    public void setDismissOnOutsideTap(boolean b) {
        this.dismissOnOutsideTap = b;
    }

    /**
     * Returns early when already attached, because WindowManager.addView throws on a view that
     * already has a parent.
     */
    public void show() {
        if (dialogView.getParent() == null) {
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.format = PixelFormat.TRANSLUCENT;
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindowManager().addView(dialogView, params);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the space reserved, so the list does not shift when the
     * result is hidden or shown.
     */
    public void setResultVisible(boolean visible) {
        if (visible) {
            resultImage.setVisibility(View.VISIBLE);
            buttonPanel.setVisibility(View.VISIBLE);
        } else {
            resultImage.setVisibility(View.INVISIBLE);
            buttonPanel.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Does nothing when not attached, so exit, back and the content tap can each call it without
     * checking first.
     */
    public void dismiss() {
        if (dialogView.getParent() != null) {
            getWindowManager().removeView(dialogView);
        }
    }

    /**
     * Finds the clicked control by reference comparison with the stored views; any other view does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == exitButton) {
            dismiss();
        } else if (v == shareButton) {
            // The target view is set first, so it is in place by the time the bridge invokes
            // ScreenshotShareCallback.
            ScreenCapture.setTargetView(dialogView);
            CommonBridge.notifyRuntimeReady(true, ScreenshotShareCallback.getInstance());
        } else if (v == contentView) {
            if(dismissOnOutsideTap){
                dismiss();
            }
        }
    }

    /**
     * Reads the outer stats list directly, so it reflects whatever updateStats last stored; an
     * item's id is its position.
     */
    private class StatsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stats.size();
        }

        @Override
        public Object getItem(int position) {
            return stats.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only a fresh row is inflated and has its lookups cached in a holder; a recycled row
            // reuses the holder in its tag.
            if (convertView == null) {
                convertView = View.inflate(activity, AppResources.LayoutRes.view_assassin_result_item, null);
                StatsViewHolder holder = new StatsViewHolder();
                holder.orderView = (TextView) convertView.findViewById(AppResources.IdRes.tv_order);
                holder.nicknameView = (TextView) convertView.findViewById(AppResources.IdRes.tv_nickname);
                holder.killView = (TextView) convertView.findViewById(AppResources.IdRes.tv_kill);
                holder.goldView = (TextView) convertView.findViewById(AppResources.IdRes.tv_gold);
                holder.doubleKillView = (TextView) convertView.findViewById(AppResources.IdRes.tv_double_kill);

                convertView.setTag(holder);
            }

            StatsViewHolder holder = (StatsViewHolder) convertView.getTag();
            AssassinPlayerStats stat = stats.get(position);

            // The rank shown is 1-based, so position 0 displays "1".
            holder.orderView.setText(String.valueOf(position + 1));

            // Nickname text is set only when info is present; otherwise the view keeps whatever
            // text it already had.
            if (stat.info != null) {
                holder.nicknameView.setText(stat.info.getNickName());
            }

            // Numbers go through String.valueOf, because setText(int) would treat an int as a
            // string resource id.
            holder.killView.setText(String.valueOf(stat.killed));
            holder.doubleKillView.setText(String.valueOf(stat.maxComboKill));
            holder.goldView.setText(String.valueOf(stat.totalPoint));

            return convertView;
        }

        private class StatsViewHolder {
            public TextView orderView;
            public TextView nicknameView;
            public TextView killView;
            public TextView doubleKillView;
            public TextView goldView;
        }
    }
}
