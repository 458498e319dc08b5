/*
 * Binds a room's player list to a list view as one TextView per seat. getCount takes the larger of
 * the list size and maxPlayers, so positions past the list come back from getItem as null and are
 * drawn as a grey dash. A held seat shows the nickname, or the name when the nickname is null or
 * empty, adds a check mark when ready, and uses yellow text for the selected row.
 */
package com.mivelin.multiplayermaster.floatwindow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.PlayerInfoWrapper;

import java.util.List;

/**
 * Player list of a match room: one row per seat. The list is shown as it is, so the caller
 * refills it and calls notifyDataSetChanged. Seats up to maxPlayers that nobody holds are shown as
 * empty rows; the player's own row (selected) is highlighted and a ready player is marked.
 */
public class PlayerAdapter extends BaseAdapter {
    /**
     * Text of a row whose seat is free or whose wrapper holds no player.
     */
    static final String EMPTY_SEAT = "-";
    static final String READY_MARK = " \u2713";

    private final Context context;
    private final List<? extends PlayerInfoWrapper> players;
    private final int maxPlayers;

    public PlayerAdapter(Context context, List<? extends PlayerInfoWrapper> players, int maxPlayers) {
        this.context = context;
        this.players = players;
        this.maxPlayers = maxPlayers;
    }

    private int playerCount() {
        return players == null ? 0 : players.size();
    }

    @Override
    public int getCount() {
        // There are never fewer rows than seats, and never fewer than listed players. For example,
        // 3 players with maxPlayers 4 give 4 rows with the last one empty, and 5 players with
        // maxPlayers 4 give 5 rows.
        return Math.max(playerCount(), maxPlayers);
    }

    /**
     * The player of a row, or null for an empty seat.
     */
    @Override
    public PlayerInfoWrapper getItem(int position) {
        return position < playerCount() ? players.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a TextView. Both branches set the text and the
        // colour, so a reused row keeps nothing from its earlier seat.
        TextView nameText = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        PlayerInfoWrapper player = getItem(position);
        if (player == null || player.player == null) {
            nameText.setText(EMPTY_SEAT);
            nameText.setTextColor(Color.GRAY);
        } else {
            String name = player.getNickName();
            if (name == null || name.length() == 0) {
                name = player.getName();
            }
            nameText.setText(player.ready ? name + READY_MARK : name);
            nameText.setTextColor(player.selected ? Color.YELLOW : Color.WHITE);
        }
        return nameText;
    }
}
