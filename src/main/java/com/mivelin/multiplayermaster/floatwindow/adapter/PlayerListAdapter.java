/*
 * Backs the floating window's player list by binding each WindowSettings in the caller's list to a
 * recycled row. Each row shows a name, nickname, host badge, VIP badge and kick or friend-request
 * buttons, chosen by the player's flags and by host mode. A kick click first passes a VIP check in
 * FloatHelper.canKick and then opens one confirm dialog. Confirming drops the player's join time,
 * kicks through kickPlayer, removes the row from that same list, refreshes the view and posts a
 * chat notice. A friend request goes to the remote service, marks the row focused and records the
 * id in friendRequested.
 */
package com.mivelin.multiplayermaster.floatwindow.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.ChatJni;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.floatwindow.model.WindowSettings;
import com.mivelin.multiplayermaster.floatwindow.players.FloatHelper;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.view.McTextView;
import com.mivelin.multiplayermaster.mainexport.AppContext;
import com.mivelin.multiplayermaster.mainexport.UmengReporter;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class PlayerListAdapter extends BaseAdapter {
    class PlayerViewHolder {
        McTextView nameView;
        Button kickButton;
        ImageView hostTip;
        Button friendRequestButton;
        TextView nickNameView;
        TextView memberAddTip;
        ImageView vipTip;
    }
    private Context context = null;
    private List<WindowSettings> players = null;
    /**
     * When true, rows for players that are not locked get a kick button; it is set once, in the
     * constructor.
     */
    private boolean hostMode = false;
    /**
     * At most one kick dialog is open: showKickDialog builds a new one only when this is null or
     * not showing, so repeated taps don't stack dialogs.
     */
    private AlertDialog kickDialog = null;
    private TextView countView = null;
    /**
     * Last state of the dialog's forbid-enter check box; it outlives each dialog and seeds the
     * check box of the next one.
     */
    private boolean forbidEnter = false;
    /**
     * Ids that a friend request was sent to from this adapter, each mapped to itself; callers read
     * it through getFriendRequested.
     */
    public HashMap<Integer,Integer> friendRequested;


    public PlayerListAdapter(Context ctx, List<WindowSettings> items, boolean host, TextView view) {
        this.context = ctx;
        this.players = items;
        this.hostMode = host;
        this.countView = view;
        this.friendRequested = new HashMap<Integer, Integer>();
    }

    /**
     * A negative id is kicked at once through AimJni. Any other id first goes to the service's
     * setEnabled(id, flag), and then the AimJni kick runs on a one-second RxJava timer through
     * KickAction. For example, -1 is kicked immediately, while 42 gets setEnabled(42, true) and is
     * kicked a second later. A RemoteException is printed, and the timed kick is still scheduled.
     */
    private void kickPlayer(int id, String name, boolean hasForbidEnter) {
        if (id < 0)
            AimJni.kick(name, hasForbidEnter);
        else {
            try {
                ServiceHelper.getService().setEnabled(id, hasForbidEnter);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            rx.Observable.timer(1L, TimeUnit.SECONDS).subscribe(KickAction.create(name, hasForbidEnter));
        }
    }

    /**
     * Does nothing while a kick dialog is showing. show() must run before
     * getWindow().setContentView, because AlertDialog installs its own content when it is first
     * shown and would replace a layout set earlier.
     */
    private void showKickDialog(final Context context, final WindowSettings player, final int position) {
        if (kickDialog == null || !kickDialog.isShowing()) {
            View contentView =   LayoutInflater.from(context).inflate(AppResources.LayoutRes.kick_player_tip_layer, null);
            kickDialog = new AlertDialog.Builder(context).create();
            kickDialog.show();
            kickDialog.getWindow().setContentView(contentView);
            CheckBox forbidEnterCheck = (CheckBox)contentView.findViewById(AppResources.IdRes.forbid_enter_check_box);
            TextView cancelButton = (TextView)contentView.findViewById(AppResources.IdRes.canel_text_btn);
            TextView kickButton = (TextView)contentView.findViewById(AppResources.IdRes.kick_text_btn);
            TextView tipText1 = (TextView)contentView.findViewById(AppResources.IdRes.rebirth_msg);

            forbidEnterCheck.setChecked(forbidEnter);
            tipText1.setText(context.getResources().getString(AppResources.StringRes.kick_tip1) + player.getTitle() + context.getResources().getString(AppResources.StringRes.kick_tip2));

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    kickDialog.dismiss();
                }
            });
            // This writes the adapter field rather than a local, so the choice carries into the
            // kick below and into the next dialog.
            forbidEnterCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    forbidEnter = isChecked;
                }
            });
            // The id is read when the dialog opens, and the confirm handler looks the player up
            // again by this id rather than by position, so the right player is kicked even if rows
            // moved in the meantime.
            final int id = player.getHeight();
            kickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < players.size(); ++i) {
                        WindowSettings p = players.get(i);
                        final int position = p.getHeight();
                        if (id == position) {
                            // The join time is dropped before the kick and the removal. p still
                            // holds the removed player, so its title and nickname remain usable
                            // for the chat notice after remove(i); break then ends the loop at the
                            // first match.
                            PlayerListManager.getInstance().removeJoinTime(players.get(i).getHeight());
                            kickPlayer(id, p.getLabel(), forbidEnter);
                            players.remove(i);

                            notifyDataSetChanged();
                            // With a nickname, the notice uses the two-argument be_kicked text
                            // (title, nickname); without one, it uses the title-only be_kicked2
                            // text.
                            if(!TextUtils.isEmpty(p.getSubtitle()))
                                ChatJni.sendMessage(String.format(context.getResources().getString(AppResources.StringRes.playerAdapter_be_kicked), p.getTitle(), p.getSubtitle()), false);
                            else
                                ChatJni.sendMessage(String.format(context.getResources().getString(AppResources.StringRes.playerAdapter_be_kicked2), p.getTitle()), false);
                            break;
                        }
                    }

                    // Rebuilt from the list size after removal: if one of 6 rows is kicked, it
                    // reads number_txt followed by （5/5） in full-width brackets.
                    countView.setText(context.getResources().getString(AppResources.StringRes.number_txt) + "（" + players.size() + "/" + players.size() + "）");
                    kickDialog.dismiss();
                }
            });

        }
    }

    /**
     * Both listeners are rebound on every getView call, replacing those left on a recycled row, so
     * each click acts on the player and position bound now.
     */
    private void bindActions(PlayerViewHolder holder, final int position, final WindowSettings player) {
        holder.kickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("alder joinTime kick joinTime : " + player.getTimestamp() + "  name : " + player.getSubtitle() +"  hashmap joinTime : " + PlayerListManager.getInstance().getJoinTime(player.getHeight()));
                Logger.d("alder joinTime kick id : " + player.getHeight() + "   name : " + player.getSubtitle());
                Logger.d("alder joinTime kick name : " + player.getSubtitle());
                // A player whose isEnabled is true can be kicked without further checks. Otherwise
                // FloatHelper.canKick decides from the stored join time, the player's width field
                // and a level: 0 when our own VIP has expired, otherwise our VIP level. The dialog
                // opens only when canKick returns true.
                if(player.isEnabled()) {
                    Logger.d("alder 玩家不是vip，随意踢");
                    showKickDialog(context, player, position);
                } else if(!player.isEnabled())
                if (GameState.personalInfo.isVipIsExpire()) {
                    if(FloatHelper.canKick(PlayerListManager.getInstance().getJoinTime(player.getHeight()), player.width, 0))
                        showKickDialog(context, player, position);
                } else
                if (FloatHelper.canKick(PlayerListManager.getInstance().getJoinTime(player.getHeight()), player.width, GameState.personalInfo.getVipLevel())) {
                    showKickDialog(context, player, position);
                }
            }
        });
        holder.friendRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A visitor viewer, and any player id above 1000000000, both get the same
                    // visitor toast, and no request is sent.
                    if(ServiceHelper.getService().isVisitor())
                    {
                        Toast.makeText(context, AppContext.getApplication().getResources().getString(AppResources.StringRes.float_player_add_visitor), Toast.LENGTH_SHORT).show();
                    }
                    else if(player.getHeight() > 1000000000)
                        Toast.makeText(context, AppContext.getApplication().getResources().getString(AppResources.StringRes.float_player_add_visitor), Toast.LENGTH_SHORT).show();
                    else {
                        // The analytics event is reported only while GameState.isPaused() is true.
                        if(GameState.isPaused())
                            UmengReporter.reportMenuEvent("sf_friendadd_click", "sf_friendadd_click", "sf_friendadd_click");

                        // If addFriend or sendParams throws a RemoteException, the row is not
                        // marked and no refresh happens. A focused row makes getView hide the
                        // request button and show the member-add tip.
                        ServiceHelper.getService().addFriend(0L, player.getHeight());
                        ServiceHelper.sendParams("float_friend_apply", "float_friend_apply", "float_friend_apply");
                        players.get(position).setFocused(true);
                        friendRequested.put(player.getHeight(), player.getHeight());
                        notifyDataSetChanged();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A failed service call counts as not a visitor, so getView falls through to the per-player
     * friend-button check.
     */
    private boolean isVisitorMode() {
        try {
            return ServiceHelper.getService().isVisitor();
        } catch(RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    public HashMap<Integer,Integer> getFriendRequested() {
        return friendRequested;
    }

    /**
     * True when the service's getPlayerList contains the id as a decimal string, so 1234 matches
     * "1234"; a RemoteException counts as not a friend.
     */
    public boolean isFriend(int playerId)
    {
        try {
            if(ServiceHelper.getService().getPlayerList().contains(String.valueOf(playerId)))
                return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public int getCount() {
        return players == null ? 0 : players.size();
    }

    @Override
    public Object getItem(int index) {
        return players.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        final WindowSettings player = players.get(position);
        PlayerViewHolder holder;
        // A new row inflates player_item and stores its views in a holder tag, and a recycled row
        // reuses that holder. Every branch below sets visibility in both directions, because a
        // recycled row keeps the state of the player it showed before.
        if(convertView == null) {
            holder = new PlayerViewHolder();
            convertView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.player_item, null);
            holder.nameView = (McTextView)convertView.findViewById(AppResources.IdRes.name);
            holder.hostTip = (ImageView)convertView.findViewById(AppResources.IdRes.host_tip);
            holder.kickButton = (Button)convertView.findViewById(AppResources.IdRes.kick_btn);
            holder.friendRequestButton = (Button)convertView.findViewById(AppResources.IdRes.friend_req_btn);
            holder.nickNameView = (TextView) convertView.findViewById(AppResources.IdRes.nick_name);
            holder.memberAddTip = (TextView) convertView.findViewById(AppResources.IdRes.float_player_member_add_tip);
            holder.vipTip = (ImageView) convertView.findViewById(AppResources.IdRes.vip_tip);
            convertView.setTag(holder);
        } else {
            holder = (PlayerViewHolder)convertView.getTag();
        }
        holder.nameView.setText(player.getTitle());
        Logger.d("alder playerAdapter name : " + holder.nameView.toString());
        Logger.d("brook=>>nickname" + player.getSubtitle());
        // The nickname is shown in parentheses, or blanked when it is null or empty.
        if(org.apache.commons.lang3.StringUtils.isEmpty(player.getSubtitle()))
        {
            holder.nickNameView.setText("");
        }
        else
            holder.nickNameView.setText("(" + player.getSubtitle() + ")");

        // The kick button shows only in host mode and only for players that are not locked; locked
        // players get the host badge further down.
        if(hostMode && !player.isLocked())
            holder.kickButton.setVisibility(View.VISIBLE);
        else
        {
            // In rows without a kick button, an empty name falls back to GameState.lastMessage
            // when that is set.
            if(org.apache.commons.lang3.StringUtils.isEmpty(holder.nameView.getText().toString()) && GameState.lastMessage != null)
                holder.nameView.setText(GameState.lastMessage);
            holder.kickButton.setVisibility(View.GONE);
        }

        // The friend button is hidden for a visitor viewer and for visitor ids. Otherwise it shows
        // only when the id is not in the friend list and the player's visible flag is false.
        if(isVisitorMode())
        {
            holder.friendRequestButton.setVisibility(View.GONE);
        }
        else
        {
            // visitor ids are above 1000000000
            if(player.getHeight() <= 1000000000)
                holder.friendRequestButton.setVisibility(!isFriend(player.getHeight()) && !player.isVisible()? View.VISIBLE: View.GONE);
            else
                holder.friendRequestButton.setVisibility(View.GONE);

        }

        Logger.d("alder palyerAdpater : %d   %s", player.getHeight(), player.isFocused() +"");

        // Runs after the friend-button branch and overrides it: a focused row swaps the request
        // button for the member-add tip.
        if(player.isFocused())
        {
            holder.friendRequestButton.setVisibility(View.GONE);
            holder.memberAddTip.setVisibility(View.VISIBLE);
        }
        else
            holder.memberAddTip.setVisibility(View.GONE);

        if(player.isLocked())
            holder.hostTip.setVisibility(View.VISIBLE);
        else
            holder.hostTip.setVisibility(View.GONE);

        // A true isEnabled hides the VIP badge. Otherwise a width of 1 to 4 picks the matching
        // room icon, and any other width keeps whatever background the view already has.
        if(player.isEnabled())
            holder.vipTip.setVisibility(View.GONE);
           else {
                holder.vipTip.setVisibility(View.VISIBLE);
                switch (player.getWidth()) {
                    case 1:
                        holder.vipTip.setBackgroundResource(AppResources.DrawableRes.float_v_room_icon);
                        break;
                    case 2:
                        holder.vipTip.setBackgroundResource(AppResources.DrawableRes.float_v_room_icon2);
                        break;
                    case 3:
                        holder.vipTip.setBackgroundResource(AppResources.DrawableRes.float_v_room_icon3);
                        break;
                    case 4:
                        holder.vipTip.setBackgroundResource(AppResources.DrawableRes.float_v_room_icon4);
                        break;
                }
           }

        bindActions(holder, position, player);
        return convertView;
    }


}
