/*
 * Lays out a team's five seats in a list and handles taps on them. getView picks a border from the
 * team number, switches to a self border for the current session's seat, then draws one of three
 * states: an occupied seat with name and avatar, an open seat within the list, or an unavailable
 * slot past the end of the list. Each row gets a SeatClickListener. That listener calls back into
 * isOutOfRange, isPreparing and showSeatPopup, and those read the game stage from
 * WatchFortGameStateMgr.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.WatchFortGameStateMgr;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.team.TeamSelectPresenter.TeamPlayerEntry;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SeatAdapter extends BaseAdapter {

    /**
     * Can hold fewer than five entries. It is read directly by SeatClickListener and passed on to
     * PlayerMenuPopup.
     */
    List<TeamPlayerEntry> seats = null;
    private Context context = null;
    /**
     * Holds only the most recent popup; each showSeatPopup call replaces it with a new instance.
     */
    private PlayerMenuPopup popup;
    /**
     * A value of 1 selects the stone border and the smaller popup offset; every other value gets
     * the wither border. SeatLeaveAction also reads it as the team to request a seat on.
     */
    int team = 0;

    public SeatAdapter(Context context, List<TeamPlayerEntry> seats, int team) {
        this.context = context;
        this.seats = seats;
        this.team = team;
    }

    /**
     * Returns null for positions at or past the list size instead of throwing. getView and getItem
     * depend on this because getCount can exceed the list size.
     */
    public TeamPlayerEntry getSeat(int position) {
        if (isOutOfRange(position)) {
            return null;
        }
        return seats.get(position);
    }

    @Override
    public int getCount() {
        // Always five rows, whatever the list size. For example, with three entries, positions 3
        // and 4 are drawn as unavailable slots.
        return 5;
    }

    @Override
    public Object getItem(int i) {
        return getSeat(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Is null both for an empty row and for a position past the list, so every branch below
        // checks it for null first.
        final TeamPlayerEntry seat = getSeat(position);
        ViewHolder holder;
        // The first inflation caches the child views in a ViewHolder stored as the tag; recycled
        // rows reuse it instead of calling findViewById again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_seat, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.player_name);
            holder.mainLayer = (RelativeLayout) convertView.findViewById(R.id.main_layer);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.avatar_img);
            holder.avatarBg = (FrameLayout) convertView.findViewById(R.id.avatar_item_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The team border is set first so that the self check below can override it.
        if (team == 1) {
            holder.avatarBg.setBackgroundResource(R.drawable.wf_hero_stone_border);
        } else {
            holder.avatarBg.setBackgroundResource(R.drawable.wf_hero_wither_border);
        }

        // Compares the seat's clientId with the current session id, both null-safe through
        // StringUtils.equals, so the player's own seat gets the self border whatever their team.
        if (seat != null && org.apache.commons.lang3.StringUtils.equals(GameState.sessionId, seat.clientId)) {
            holder.avatarBg.setBackgroundResource(R.drawable.wf_hero_self_border);
        }

        // 如果该位置有队员
        if (seat != null && seat.player != null) {
            holder.nameText.setText(seat.player.nickName);
            // An empty or null avatarUrl falls back to the local square avatar drawable, with no
            // network load.
            if (!org.apache.commons.lang3.StringUtils.isEmpty(seat.avatarUrl)) {
                String image_url = seat.avatarUrl;
                // This one specific address is swapped for a different image address before
                // loading.
                if (org.apache.commons.lang3.StringUtils.equals(image_url, "http://faces.example/face/default/221")) {
                    image_url = "https://assets.example/avarta_default_big.png";
                }
                // The same square avatar drawable is shown while the image loads and stays if the
                // load fails.
                Picasso.with(this.context).load(image_url).error(R.drawable.float_avatar_square).placeholder(R.drawable.float_avatar_square).into(holder.avatarImage);
            } else {
                Picasso.with(this.context).load(R.drawable.float_avatar_square).into(holder.avatarImage);
            }
        } else if (this.isOutOfRange(position)) {
            holder.nameText.setText("");
            holder.avatarBg.setBackgroundResource(R.drawable.wf_seat_hero_none);
        } else {
            holder.nameText.setText(AppContext.getString2(R.string.watch_fort_seat_open));
            Picasso.with(this.context).load(R.drawable.empty_seat).into(holder.avatarImage);
        }
        // A fresh listener is bound on every getView, capturing this position, seat and holder, so
        // a recycled row never acts on the seat it showed before.
        holder.mainLayer.setOnClickListener(SeatClickListener.create(this, position, seat, holder));
        return convertView;
    }

    /**
     * Creates a new popup anchored below the given view. The vertical offset is -100dp for teams
     * other than 1 and -54dp for team 1; both teams use -27dp horizontally.
     */
    final void showSeatPopup(View anchor, TeamPlayerEntry seat, List<TeamPlayerEntry> seats) {
        this.popup = new PlayerMenuPopup(this.context, seat, seats);
        if (this.team != 1) {
            this.popup.showAsDropDown(anchor, DensityUtil.dpToPx(-27f), DensityUtil.dpToPx(-100f));
        } else {
            this.popup.showAsDropDown(anchor, DensityUtil.dpToPx(-27f), DensityUtil.dpToPx(-54f));
        }
    }

    /**
     * Stages -1 and 0 count as preparing; at any other stage SeatClickListener ignores taps.
     */
    final boolean isPreparing() {
        return WatchFortGameStateMgr.getInstance().getStage() == -1 || WatchFortGameStateMgr.getInstance().getStage() == 0;
    }

    /**
     * Equivalent to position >= size. With three seats, position 3 gives 3 > 2, which is true;
     * with an empty list every position is out of range, since 0 > -1.
     */
    final boolean isOutOfRange(int position) {
        return position > this.seats.size() - 1;
    }

    /**
     * Stored as each row view's tag and captured by SeatClickListener so the popup can anchor on
     * avatarImage.
     */
    class ViewHolder {
        TextView nameText;
        FrameLayout avatarBg;
        ImageView avatarImage;
        RelativeLayout mainLayer;
    }
}
