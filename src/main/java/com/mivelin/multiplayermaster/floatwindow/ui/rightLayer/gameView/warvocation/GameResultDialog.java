/*
 * Full-screen result dialog for a finished match. In onCreate it inflates the layout and wires its
 * two buttons to the optional callbacks. It then sorts the shared WarVocationManager.players list
 * in place by kills, highest first. Next it titles the dialog with the leader's name and fills the
 * list through ResultAdapter. The adapter reads the same list object the sort reordered, so row
 * position equals rank.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.floatwindow.R.ColorResources;
import com.mivelin.multiplayermaster.floatwindow.R.DrawableRes;
import com.mivelin.multiplayermaster.floatwindow.R.IdRes;
import com.mivelin.multiplayermaster.floatwindow.R.LayoutRes;
import com.mivelin.multiplayermaster.floatwindow.R.StyleResources;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GameResultDialog extends AlertDialog {
    /**
     * Optional callbacks. Either may be null, and its button then does nothing when clicked.
     */
    final rx.functions.Action0 goOnAction;
    final rx.functions.Action0 shareAction;
    /**
     * Kept for the adapter, which inflates row layouts from it.
     */
    private final Context context;
    /**
     * Assigned in initViews and null until onCreate has run.
     */
    private ListView listView = null;
    private TextView titleText = null;

    public GameResultDialog(Context context, rx.functions.Action0 goOnAction, rx.functions.Action0 shareAction) {
        super(context, StyleResources.NoTitleDialog);
        this.context = context;
        this.goOnAction = goOnAction;
        this.shareAction = shareAction;
    }

    /**
     * Looks up views in the layout set by onCreate, so it must run after setContentView, because
     * findViewById returns null before it.
     */
    private void initViews() {
        Button goOnBtn = (Button) findViewById(IdRes.go_on_btn);
        Button shareBtn = (Button) findViewById(IdRes.share_btn);
        titleText = (TextView) findViewById(IdRes.title_tv);
        listView = (ListView) findViewById(IdRes.list_view);

        goOnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goOnAction != null) {
                    goOnAction.call();
                }
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareAction != null) {
                    shareAction.call();
                }
            }
        });
    }

    private void showResult() {
        sortPlayers();
        // The list must hold at least one player here, since get(0) throws on an empty list. After
        // sorting, index 0 has the most kills.
        WarVGameState topPlayer = WarVocationManager.players.get(0);
        String name = topPlayer.getNickName();
        // Names over 10 characters are cut to the first 9 plus an ellipsis. The 12-character name
        // ABCDEFGHIJKL becomes ABCDEFGHI..., while a 10-character name stays whole.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(name) && name.length() > 10) {
            name = name.substring(0, 9) + "...";
        }
        titleText.setText(name + ",You've dominated the game!");
        listView.setAdapter(new ResultAdapter(WarVocationManager.players));
    }

    private void sortPlayers() {
        // Sorts the shared list in place, so every other holder of WarVocationManager.players also
        // sees the new order.
        Collections.sort(WarVocationManager.players, new Comparator<WarVGameState>() {
            @Override
            public int compare(WarVGameState o1, WarVGameState o2) {
                float score1 = o1.kills;
                float score2 = o2.kills;

                // Orders by kills, descending: kills 5, 9, 2 become 9, 5, 2. Ties return 0, and
                // Collections.sort is stable, so tied players keep their earlier relative order.
                return score1 == score2 ? 0 : score1 < score2 ? 1 : -1;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.war_vgame_result);

        final Window window = getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        // MATCH_PARENT in both directions makes the dialog cover the whole screen instead of the
        // default dialog size.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);

        // initViews must come first, because showResult writes into the views it looks up.
        initViews();
        showResult();
    }

    private class ResultAdapter extends BaseAdapter {
        List<WarVGameState> players = null;

        public ResultAdapter(List<WarVGameState> players) {
            this.players = players;
        }

        @Override
        public int getCount() {
            // A null list yields zero rows instead of an exception.
            return this.players == null ? 0 : this.players.size();
        }

        @Override
        public Object getItem(int position) {
            return this.players.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            WarVGameState player = players.get(position);
            // Rows are recycled. A view is inflated and its children cached in a ViewHolder tag
            // only when no convertView is offered; otherwise the cached holder is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(LayoutRes.item_war_vgame_result, null);
                viewHolder.nameText = (TextView) convertView.findViewById(IdRes.name_tv);
                viewHolder.killedText = (TextView) convertView.findViewById(IdRes.killed_tv);
                viewHolder.beKilledText = (TextView) convertView.findViewById(IdRes.beKilled_tv);
                viewHolder.maxMultiKillText = (TextView) convertView.findViewById(IdRes.max_multi_kill_tv);
                viewHolder.rankText = (TextView) convertView.findViewById(IdRes.rank_tv);
                viewHolder.mainBg = (RelativeLayout) convertView.findViewById(IdRes.main_bg);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.nameText.setText(player.getNickName());
            viewHolder.killedText.setText(player.kills + "");
            viewHolder.beKilledText.setText(player.deaths + "");
            viewHolder.maxMultiKillText.setText(player.score2 + "");

            // Every branch sets both background and text, because a recycled row may still carry
            // the medal or number of its previous position. From position 3 on, the text is
            // position + 1, so position 3 shows 4.
            if (position == 0) {
                viewHolder.rankText.setBackgroundResource(DrawableRes.vgame_first);
                viewHolder.rankText.setText("");
            } else if (position == 1) {
                viewHolder.rankText.setBackgroundResource(DrawableRes.vgame_second);
                viewHolder.rankText.setText("");
            } else if (position == 2) {
                viewHolder.rankText.setBackgroundResource(DrawableRes.vgame_three);
                viewHolder.rankText.setText("");
            } else {
                viewHolder.rankText.setBackgroundResource(ColorResources.transparent);
                viewHolder.rankText.setText(position + 1 + "");
            }

            // The row whose player id equals the local user's id gets a faint #19f4f4f4 tint.
            // Every other row is reset to fully transparent, so recycled rows lose the tint.
            if (player.getId() == GameState.personalInfo.getUserId()) {
                viewHolder.mainBg.setBackgroundColor(Color.parseColor("#19f4f4f4"));
            } else {
                viewHolder.mainBg.setBackgroundColor(Color.parseColor("#00f4f4f4"));
            }

            return convertView;
        }

        class ViewHolder {
            TextView nameText;
            TextView killedText;
            TextView beKilledText;
            TextView maxMultiKillText;
            TextView rankText;
            RelativeLayout mainBg;
        }
    }
}
