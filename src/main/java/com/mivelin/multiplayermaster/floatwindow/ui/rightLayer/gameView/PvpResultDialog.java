/*
 * Shows the end-of-match result for a red-versus-blue game: a header with both team marks and a
 * result image, two player lists split by slot, and continue and share buttons. All data is read
 * from static PvpMatchState fields when onCreate runs, so the dialog shows a snapshot and later
 * changes are not reflected. onCreate sets the layout first, then initViews fills the header,
 * lists and footer in turn, since every lookup needs the inflated layout. The two Action0
 * callbacks sit in package-visible fields that the separate click listener classes read when a
 * button is pressed.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.floatwindow.R;

import java.util.List;

class PvpResultDialog extends AlertDialog {

    private final Context context;
    /**
     * Read by ContinueClickListener and onShare by ShareClickListener; either may be null, which
     * makes that button do nothing.
     */
    final rx.functions.Action0 onContinue;
    final rx.functions.Action0 onShare;

    PvpResultDialog(Context context, rx.functions.Action0 onContinue, rx.functions.Action0 onShare) {
        super(context);
        this.context = context;
        this.onContinue = onContinue;
        this.onShare = onShare;
    }

    private void initViews() {
        setupHeader();
        setupLists();
        setupFooter();
    }

    /**
     * Fills one row of either team list, since both adapters share this method and the same row
     * layout. Per the code, the view with id item_pvp_result_killed receives score,
     * item_pvp_result_death receives kills and item_pvp_result_misKill receives deaths.
     */
    private void bindRow(com.zhy.adapter.abslistview.ViewHolder viewHolder, PlayerInfoWrapper item) {
        View rowView = viewHolder.getConvertView();
        TextView playerNameTv = (TextView) viewHolder.getView(R.id.item_pvp_result_name);
        TextView playerScore = (TextView) viewHolder.getView(R.id.item_pvp_result_killed);
        TextView playerKillTimes = (TextView) viewHolder.getView(R.id.item_pvp_result_death);
        TextView playerDeathTimes = (TextView) viewHolder.getView(R.id.item_pvp_result_misKill);

        playerNameTv.setText(item.player.nickName);
        playerScore.setText(String.valueOf(item.score));
        playerDeathTimes.setText(String.valueOf(item.deaths));
        playerKillTimes.setText(String.valueOf(item.kills));

        // The selected player's row gets a yellow name and a faint white background.
        if (item.selected) {
            playerNameTv.setTextColor(Color.parseColor("#fcd20b"));
            rowView.setBackgroundColor(Color.parseColor("#19FFFFFF"));
        }
        else {
            playerNameTv.setTextColor(Color.WHITE);
            rowView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void setupFooter() {
        ViewGroup footer = (ViewGroup) findViewById(R.id.pvp_result_footer_layout);
        footer.findViewById(R.id.pvp_result_game_continue_btn).setOnClickListener(ContinueClickListener.create(this));
        footer.findViewById(R.id.pvp_result_game_share_btn).setOnClickListener(ShareClickListener.create(this));
    }

    private void setupLists() {
        ViewGroup content = (ViewGroup) findViewById(R.id.pvp_result_content_layout);

        ListView redListView = (ListView) content.findViewById(R.id.pvp_result_content_red_lv);

        // When players is null neither list gets an adapter, so both stay empty.
        List<PlayerInfoWrapper> players = PvpMatchState.players;
        if (players != null) {
            // Observable.from over an in-memory list completes synchronously, so
            // toBlocking().first() returns the whole filtered list at once; the cast is needed
            // because the filters are raw Func1. A player whose slot is neither 1 nor 2 appears in
            // neither list.
            List<PlayerInfoWrapper> redTeam = (List<PlayerInfoWrapper>) rx.Observable.from(players)
                    .filter(RedTeamFilter.instance()).toList().toBlocking().first();
            redListView.setAdapter(new com.zhy.adapter.abslistview.CommonAdapter<PlayerInfoWrapper>(context, R.layout.item_pvp_red_blue_result_layout, redTeam) {
                @Override
                protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, PlayerInfoWrapper item, int position) {
                    PvpResultDialog.this.bindRow(viewHolder, item);
                }
            });

            List<PlayerInfoWrapper> blueTeam = (List<PlayerInfoWrapper>) rx.Observable.from(players)
                    .filter(BlueTeamFilter.instance()).toList().toBlocking().first();
            ListView blueListView = (ListView) content.findViewById(R.id.pvp_result_content_blue_lv);
            blueListView.setAdapter(new com.zhy.adapter.abslistview.CommonAdapter<PlayerInfoWrapper>(context, R.layout.item_pvp_red_blue_result_layout, blueTeam) {
                @Override
                protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, PlayerInfoWrapper item, int position) {
                    PvpResultDialog.this.bindRow(viewHolder, item);
                }
            });
        }

    }

    private void setupHeader() {
        ViewGroup headTable = (ViewGroup) findViewById(R.id.pvp_result_head_layout);

        ((TextView) headTable.findViewById(R.id.pvp_result_red_tv)).setText(String.valueOf(PvpMatchState.redMark));
        ((TextView) headTable.findViewById(R.id.pvp_result_blue_tv)).setText(String.valueOf(PvpMatchState.blueMark));

        ImageView resultImage = (ImageView) findViewById(R.id.pvp_result_img);

        // Code 0 selects the pvp_dogfall image, 2 pvp_failure and 1 pvp_success; any other value
        // sets no image.
        int winner = PvpMatchState.selfResultCode();

        if (winner == 0) {
            resultImage.setImageResource(R.drawable.pvp_dogfall);
        } else if (winner == 2) {
            resultImage.setImageResource(R.drawable.pvp_failure);
        } else if (winner == 1) {
            resultImage.setImageResource(R.drawable.pvp_success);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // These flags keep a window from taking focus and from interacting with the input
            // method; clearing them lets this dialog receive both.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }
        // The layout must be set before initViews, because every findViewById there depends on it;
        // it replaces the AlertDialog's built-in content.
        setContentView(R.layout.game_red_blue_pvp_result_layout);
        initViews();
    }
}
