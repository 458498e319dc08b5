/*
 * A full-screen dialog that can't be cancelled and shows the end-of-game ranking. Views are looked
 * up only when a sticky RecklessPlayerRankInfo event arrives on the main thread after onStart
 * registers the dialog. That event stores the list, builds a top-three adapter and a full adapter
 * over it, shows the top three and wires four buttons. The check-all and hide-all listeners in
 * this package swap between the two adapters through the package-private fields.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.CircleBorderTransform;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.RecklessPlayerRankInfo;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameOverDialog extends AlertDialog {

    private Button rh_share_result_btn;
    private Button rh_exit_game_btn;
    /**
     * Package-private so the listener classes in this package can toggle these views and adapters
     * directly.
     */
    Button rh_check_all_btn;
    Button rh_hide_all_btn;
    View rh_rank_all_bg;
    ListView rh_list_view;

    Top3RankAdapter top3Adapter;
    RankListAdapter allAdapter;
    /**
     * One list shared by both adapters; it must be set before bindViews builds them.
     */
    private List<RecklessPlayerRankInfo.DataBean> dataBeans;

    public GameOverDialog(Context context) {
        super(context, R.style.NoTitleDialog);
    }

    private void bindViews() {
        rh_list_view = (ListView) findViewById(R.id.rh_list_view);
        rh_share_result_btn = (Button) findViewById(R.id.rh_share_result_btn);
        rh_exit_game_btn = (Button) findViewById(R.id.rh_exit_game_btn);
        rh_check_all_btn = (Button) findViewById(R.id.rh_check_all_btn);
        rh_hide_all_btn = (Button) findViewById(R.id.rh_hide_all_btn);
        rh_rank_all_bg = findViewById(R.id.rh_rank_all_bg);

        // Both adapters wrap the same list, so switching views never copies or refetches data.
        top3Adapter = new Top3RankAdapter(getContext(), dataBeans);
        allAdapter = new RankListAdapter(getContext(), dataBeans);
        rh_list_view.setAdapter(top3Adapter);
    }

    private void bindClickListeners() {
        rh_share_result_btn.setOnClickListener(ShareResultClickListener.create(this));
        rh_exit_game_btn.setOnClickListener(ExitGameClickListener.create(this));
        rh_check_all_btn.setOnClickListener(CheckAllClickListener.create(this));
        rh_hide_all_btn.setOnClickListener(HideAllClickListener.create(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing these two flags lets the dialog window take focus and input-method interaction.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.reck_less_hero_game_over_layer);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window
                .getAttributes();
        // The dialog window fills the screen in both directions.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // The back key and outside touches don't close the dialog; of the buttons shown here, only
        // exit dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart, after onCreate's setContentView, means a sticky rank event is
        // delivered only once the views exist, so findViewById in bindViews can find them.
        EventBusUtils.registerSubscriber(this);
    }

    @Override
    protected void onStop() {
        // Unregisters before the stop completes, so no rank event rebinds views of a stopped
        // dialog.
        EventBusUtils.unregisterSubscriber(this);
        super.onStop();
    }

    /**
     * Being sticky, an event posted before onStart is still delivered on registration. Each new
     * event rebinds the views and recreates both adapters, which resets the list to the top-three
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(RecklessPlayerRankInfo rankInfo) {
        dataBeans = rankInfo.data;
        bindViews();
        bindClickListeners();
    }
    private static String formatElapsed(long elapsedTime) {
        // Zero marks a player who did not finish, shown as the incomplete string rather than a
        // time.
        if (elapsedTime == 0) {
            return AppContext.getApplication().getResources().getString(R.string.reckless_hero_incomplete);
        } else {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // Formatting milliseconds from the epoch in GMT turns a duration into clock digits,
            // e.g. 83000 ms gives "00:01:23".
            format.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
            return format.format(elapsedTime);
        }
    }

    /**
     * Shows at most the first three entries of the shared list, with avatar, name, time and a
     * coloured rank label.
     */
    private static class Top3RankAdapter extends com.zhy.adapter.abslistview.CommonAdapter<RecklessPlayerRankInfo.DataBean> {

        public Top3RankAdapter(Context context, List<RecklessPlayerRankInfo.DataBean> rankData) {
            super(context, R.layout.item_reckless_result_top3, rankData);
        }

        @Override
        public int getCount() {
            // For example, 5 entries show 3 rows and 2 entries show 2 rows.
            return Math.min(3, super.getCount());
        }

        private String formatRank(int rank) {
            String text;
            // Any rank other than 1 or 2 becomes "3 rd"; that is enough because getCount caps the
            // rows at three.
            if (rank == 1) {
                text = "1 st";
            } else if (rank == 2) {
                text = "2 nd";
            } else {
                text = "3 rd";
            }
            // The label is wrapped in a yellow font tag, which Html.fromHtml renders in convert.
            return String.format(Locale.getDefault(),
                    "<font color=%s>%s</font>",
                    "#ffcc00", text);
        }

        @Override
        protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, RecklessPlayerRankInfo.DataBean item, int position) {
            ImageView avatar = (ImageView) viewHolder.getView(R.id.rh_avatar_iv);
            TextView nameView = (TextView) viewHolder.getView(R.id.rh_name_tv);
            TextView timeView = (TextView) viewHolder.getView(R.id.rh_time_tv);
            TextView rankView = (TextView) viewHolder.getView(R.id.rh_rank_tv);
            View dataRect = viewHolder.getView(R.id.rh_data_rect);
            View noRank = viewHolder.getView(R.id.rh_no_rank_tv);

            // For an unfinished player the data block is hidden and the no-rank view is shown;
            // avatar, name, time and rank are not set in that branch.
            if (item.elapsedTime == 0) {
                dataRect.setVisibility(View.GONE);
                noRank.setVisibility(View.VISIBLE);
            } else {
                dataRect.setVisibility(View.VISIBLE);
                noRank.setVisibility(View.GONE);

                // Loads the avatar with a default placeholder and a circular white-bordered
                // transform.
                Picasso.with(mContext).load(item.avatarUrl)
                        .placeholder(R.drawable.float_avatar_default)
                        .transform(new CircleBorderTransform(0.0F, 4, 0xffffffff))
                        .into(avatar);
                nameView.setText(item.nickName);
                timeView.setText(formatElapsed(item.elapsedTime));
                // position is zero-based, so it is shifted to ranks 1 to 3.
                rankView.setText(Html.fromHtml(formatRank(position+1)));
            }

        }
    }

    /**
     * Shows every entry of the shared list with a rank number, name and time, and marks only the
     * first row as the top entry.
     */
    private static class RankListAdapter extends com.zhy.adapter.abslistview.CommonAdapter<RecklessPlayerRankInfo.DataBean> {

        public RankListAdapter(Context context, List<RecklessPlayerRankInfo.DataBean> rankData) {
            super(context, R.layout.item_reckless_result_all, rankData);
        }

        @Override
        protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, RecklessPlayerRankInfo.DataBean item, int position) {
            ImageView top1View = (ImageView) viewHolder.getView(R.id.rh_top1_iv);
            TextView nameView = (TextView) viewHolder.getView(R.id.rh_name_tv);
            TextView timeView = (TextView) viewHolder.getView(R.id.rh_time_tv);
            TextView rankView = (TextView) viewHolder.getView(R.id.rh_rank_tv);

            // INVISIBLE rather than GONE keeps the icon's space, so all rows line up.
            top1View.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            // Colour order: the first row is gold even if unfinished, other unfinished rows are
            // grey and the rest are white.
            int color = 0xffffffff;
            if (position == 0) {
                color = 0xfffacc16;
            } else if (item.elapsedTime == 0) {
                color = 0xff666666;
            }
            timeView.setTextColor(color);

            nameView.setText(item.nickName);
            timeView.setText(formatElapsed(item.elapsedTime));
            // The rank comes from the list position, not from the data, so the list's order
            // decides the ranks.
            rankView.setText(String.valueOf(position + 1));
        }
    }
}
