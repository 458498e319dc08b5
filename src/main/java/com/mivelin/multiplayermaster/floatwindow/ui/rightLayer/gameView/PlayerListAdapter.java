/*
 * Turns a list of GamePlayerInfo into plain TextView rows for a list view. The adapter holds the
 * list by reference, updateData swaps it, and a null list counts as empty. getView reuses a
 * recycled TextView when it gets one, and it compares each player's client id with
 * GameState.sessionId to choose the row colour.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GamePlayerInfo;

import java.util.List;

/**
 * Player list of a mini game's info layer: one row per player in the room with the player's nick
 * name (or game name when it has none); the player's own row is highlighted. Rows are no wider
 * than the game window.
 */
public class PlayerListAdapter extends BaseAdapter {
    private final Context context;
    private List<GamePlayerInfo> players;
    /**
     * The row width cap is in pixels; zero or less leaves rows uncapped.
     */
    private final int windowWidth;

    public PlayerListAdapter(Context context, List<GamePlayerInfo> players, int windowWidth) {
        this.context = context;
        this.players = players;
        this.windowWidth = windowWidth;
    }

    /**
     * Shows the given list in place of the old one.
     */
    public void updateData(List<GamePlayerInfo> players) {
        this.players = players;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return players == null ? 0 : players.size();
    }

    @Override
    public GamePlayerInfo getItem(int position) {
        return players.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A convert view that is not a TextView is ignored and a new row is built.
        TextView nameText = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (windowWidth > 0) {
            nameText.setMaxWidth(windowWidth);
        }
        GamePlayerInfo player = getItem(position);
        String name = player.getNickName();
        // A null nick name and an empty one both fall back to the game name.
        nameText.setText(name == null || name.length() == 0 ? player.getName() : name);
        // A player with no client id is never taken as the local player. The colour is set on
        // every call because recycled rows still carry the previous row's colour.
        boolean self = player.getClientId() != null && player.getClientId().equals(GameState.sessionId);
        nameText.setTextColor(self ? Color.YELLOW : Color.WHITE);
        return nameText;
    }
}
