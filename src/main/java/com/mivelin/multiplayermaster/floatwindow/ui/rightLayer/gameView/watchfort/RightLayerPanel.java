/*
 * A BaseAdapter over a list owned by the dialog. It holds that list by reference, so the dialog's
 * in-place edits appear after notifyDataSetChanged. Each row is a single TextView, recycled when
 * one is offered.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.TeamSelectPresenter.TeamPlayerEntry;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import java.util.List;

/**
 * List of the players of the seat dialog who have not taken a seat yet. The dialog refills the
 * list in place and calls notifyDataSetChanged; the player's own row is highlighted.
 */
public class RightLayerPanel extends BaseAdapter {
    private final Context context;
    /**
     * This reference is never replaced; a null list counts as empty.
     */
    private final List<TeamPlayerEntry> players;

    public RightLayerPanel(Context context, List<TeamPlayerEntry> players) {
        this.context = context;
        this.players = players;
    }

    @Override
    public int getCount() {
        return players == null ? 0 : players.size();
    }

    @Override
    public TeamPlayerEntry getItem(int position) {
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView nameText = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        TeamPlayerEntry entry = getItem(position);
        // With no player info, the raw client id is shown in place of a nick name.
        String name = entry.player == null ? entry.clientId : entry.player.getNickName();
        nameText.setText(name);
        // A null session id highlights no row. The colour is set every time because recycled rows
        // keep the previous one.
        nameText.setTextColor(GameState.sessionId != null && GameState.sessionId.equals(entry.clientId)
                ? Color.YELLOW : Color.WHITE);
        return nameText;
    }
}
