/*
 * Binds a list of game rooms to list rows. Each row is inflated from one layout, and its child
 * views are cached in a ViewHolder stored as the row's tag, so recycled rows skip the lookups.
 * getView fills the text fields and loads the creator avatar through Picasso into an anonymous
 * Target kept on the hexagon icon's tag. It then picks which empty or full status icon is visible
 * from the game mode and player counts. For active rooms it calls bindRoomInfo, which grades the
 * network values against thresholds read from ConfigHolder when the adapter is built;
 * pickColorState, pickNetworkText and pickDelayIcon share the same threshold tests.
 */
package com.mivelin.multiplayermaster.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivelin.multiplayermaster.R;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.config.ConfigHolder;
import com.mivelin.multiplayermaster.serverapi.netgen.bean.GameInfo;
import com.mivelin.multiplayermaster.ui.SearchGameRoomActivity;
import com.mivelin.multiplayermaster.utils.GameModeHelper;
import com.mivelin.multiplayermaster.utils.RoundedTransform;
import com.mivelin.multiplayermaster.view.HexagonIconView;
import com.mivelin.multiplayermaster.view.HexagonRightFrameView;
import com.mivelin.multiplayermaster.view.LeanRectangle;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class GameListAdapter extends BaseAdapter {

    /**
     * Thresholds are read once per adapter instance, so a config change afterwards only affects a
     * newly built adapter. A ping at or below this floor grades the room as oops.
     */
    private final int pingFloor = ConfigHolder.getConfig().hostStatusBadThreshold();

    /**
     * Inclusive upper bound of the fine grade, which covers pingFloor < ping <= pingFineMax.
     */
    private final int pingFineMax = ConfigHolder.getConfig().hostStatusNormalThreshold();

    /**
     * Inclusive upper bound of the good grade; any ping above it grades as excellent.
     */
    private final int pingGoodMax = ConfigHolder.getConfig().hostStatusGoodThreshold();

    /**
     * A loss count at or above this value forces the oops grade, whatever the ping is.
     */
    private final int lossCeiling = ConfigHolder.getConfig().getHostStatusErrorCount();

    /**
     * Used to inflate rows, resolve strings, colors and drawables, and start Picasso loads, and
     * checked against SearchGameRoomActivity to decide whether the region line is shown.
     */
    private Context context = null;

    /**
     * Stored as passed rather than copied; getCount treats null as an empty list.
     */
    private List<GameInfo> games = null;

    private Drawable placeholderDrawable = null;

    /**
     * The context must be non-null by the first getView, since every bind dereferences it.
     */
    public GameListAdapter(Context context, List<GameInfo> games) {
        this.context = context;
        this.games = games;
    }

    /**
     * Grades a room and returns three color resource ids: a solid color for lines and text, and
     * start and end colors for the frame gradient. Take thresholds of 0, 100 and 300 with loss
     * below the ceiling: ping 50 is fine, 150 is good, 400 is excellent and 0 is oops.
     */
    private ColorState pickColorState(int ping, int loss){
        // Good is the default, and it remains whenever ping is above pingFloor and none of the
        // inner branches below match.
        ColorState color = new ColorState();
        color.colorId = R.color.delay_state_good;
        color.startColorId = R.color.delay_state_good_start;
        color.endColorId = R.color.delay_state_good_end;

        // The loss test sits in the same condition, so a loss count at the ceiling yields oops
        // even with a ping that would grade excellent.
        if((ping <= pingFloor || loss >= lossCeiling)){
            color.colorId = R.color.delay_state_oops;
            color.startColorId = R.color.delay_state_oops_start;
            color.endColorId = R.color.delay_state_oops_end;
        }else {

            if (pingFloor < ping && ping <= pingFineMax) {
                color.colorId = R.color.delay_state_fine;
                color.startColorId = R.color.delay_state_fine_start;
                color.endColorId = R.color.delay_state_fine_end;

            } else if (pingFineMax < ping && ping <= pingGoodMax) {
                color.colorId = R.color.delay_state_good;
                color.startColorId = R.color.delay_state_good_start;
                color.endColorId = R.color.delay_state_good_end;

            } else if (pingGoodMax < ping) {
                color.colorId = R.color.delay_state_excellent;
                color.startColorId = R.color.delay_state_excellent_start;
                color.endColorId = R.color.delay_state_excellent_end;
            }
        }

        return color;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list shows nothing instead of throwing.
        return games == null ? 0 : games.size();
    }

    /**
     * Does no bounds or null check, so position must lie in 0..getCount()-1 and games must be
     * non-null.
     */
    public GameInfo getGameInfo(int position){
        return games.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getGameInfo(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the slot in the list, not the room
        // occupying it.
        return position;
    }

    /**
     * Returns the string resource for the network grade, using the same tests in the same order as
     * pickColorState so the label and colors agree. A negative ping is graded here like any other
     * value; bindRoomInfo replaces the text for exactly -1 afterwards.
     */
    private int pickNetworkText(int ping, int loss) {
        int strId = R.string.mm_gamelist_network_good;
        if ((ping <= pingFloor || loss >= lossCeiling)) {
            strId = R.string.mm_gamelist_network_oops;
        } else {
            if (pingFloor < ping && ping <= pingFineMax) {
                strId = R.string.mm_gamelist_network_fine;
            } else if (pingFineMax < ping && ping <= pingGoodMax) {
                strId = R.string.mm_gamelist_network_good;
            } else if (pingGoodMax < ping) {
                strId = R.string.mm_gamelist_network_excellent;
            }
        }
        return strId;
    }

    /**
     * Maps a game mode to its icon drawable. Modes 1 to 13 each have their own icon; every other
     * value, including 0 and negatives, keeps the survival icon set first.
     */
    private int pickGameModeIcon(int mode) {
        int iconId = R.drawable.mm_create_game_survival;
        switch (mode) {
            case 1:
                iconId = R.drawable.mm_main_pop_puzzle_normal;
                break;
            case 2:
                iconId = R.drawable.mm_main_pop_survival;
                break;
            case 3:
                iconId = R.drawable.mm_main_pop_level_normal;
                break;
            case 4:
                iconId = R.drawable.mm_main_pop_architec_normal;
                break;
            case 5:
                iconId = R.drawable.mm_main_pop_pvp_normal;
                break;
            case 6:
                iconId = R.drawable.mm_main_pop_parkour_normal;
                break;
            case 7:
                iconId = R.drawable.mm_main_pop_other_normal;
                break;
            case 8:
                iconId = R.drawable.mm_main_pop_redblue_normal;
                break;
            case 9:
                iconId = R.drawable.mm_main_pop_warvocation_press;
                break;
            case 10:
                iconId = R.drawable.mm_main_pop_fortress_press;
                break;
            case 11:
                iconId = R.drawable.mm_main_pop_parkour_press_mini;
                break;
            case 12:
                iconId = R.drawable.mm_main_pop_ck_press;
                break;
            case 13:
                iconId = R.drawable.mm_main_pop_endless_press;
                break;

            default:
                break;
        }
        return iconId;
    }

    /**
     * Unlike the other two graders, this tests for a negative ping first, so -1 and -5 both get
     * the unknown icon regardless of loss.
     */
    private Drawable pickDelayIcon(int ping, int loss) {
        int iconId = R.drawable.mm_delay_state_excellent;
        if (ping < 0) {
            iconId = R.drawable.delay_state_unknown;
        } else if ((ping <= pingFloor || loss >= lossCeiling)) {
            iconId = R.drawable.mm_delay_state_oops;
        } else {
            if (ping > pingFloor && ping <= pingFineMax) {
                iconId = R.drawable.mm_delay_state_fine;
            } else if (pingFineMax < ping && ping <= pingGoodMax) {
                iconId = R.drawable.mm_delay_state_good;
            } else if (ping > pingGoodMax) {
                iconId = R.drawable.mm_delay_state_excellent;
            }
        }

        // Bounds must be set here because the caller uses setCompoundDrawables, which draws a
        // drawable only at the bounds it already has; the minimum width and height serve as that
        // size.
        Drawable drawable = ContextCompat.getDrawable(context, iconId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /**
     * Turns a color resource id into an ARGB int through the context's resources; used for every
     * status color in this adapter.
     */
    int resolveColor(int id) {
        return context.getResources().getColor(id);
    }

    /**
     * Attaches the single shared HexagonIconClickListener to the hexagon icon, so rows do not each
     * allocate a listener.
     */
    private void bindActions(final ViewHolder holderView,final int position) {
        HexagonIconView iconView = holderView.hexagonIcon;

        //logo 点击事件.
        iconView.setOnClickListener(HexagonIconClickListener.getInstance());
    }

    /**
     * Applies the network grade to the hexagon outline, frame gradient and delay label, and fills
     * the region line on the search screen. getView calls it only for active rooms, after the
     * status icons and status text are set.
     */
    private void bindRoomInfo(GameInfo curData ,ViewHolder holderView) {
        // ping comes from ups and loss from errcnt; both values feed all three graders.
        int ping = curData.ups;
        int loss = curData.errcnt;

        ColorState colorState = pickColorState(ping, loss);
        int networkId = pickNetworkText(ping, loss);
        String networkText = context.getString(networkId);
        Drawable delayIcon = pickDelayIcon(ping, loss);

        // Exactly -1 replaces the graded colors and label with the offline palette and the unknown
        // text, while the icon already shows unknown for any negative ping.
        if(ping == -1) {
            colorState.colorId = R.color.delay_state_offline;
            colorState.startColorId = R.color.delay_state_offline_start;
            colorState.endColorId = R.color.delay_state_offline_end;

            networkText = context.getString(R.string.unknown_txt);
        }

        // vipIsExpire false marks a VIP room here. Its hexagon outline is set to a fully
        // transparent color, while other rooms get the grade color.
        if(!curData.vipIsExpire) {
            holderView.hexagonIcon.setLineColor(Color.parseColor("#00000000"));
        }else{
            holderView.hexagonIcon.setLineColor(resolveColor(colorState.colorId));
        }
        holderView.hexagonFrame.setLineColor(resolveColor(colorState.colorId));
        holderView.hexagonFrame.setGradientColors(resolveColor(colorState.startColorId),resolveColor(colorState.endColorId));

        // Shown again on each bind because an earlier inactive binding of this recycled row may
        // have hidden it.
        holderView.delayText.setVisibility(View.VISIBLE);
        holderView.delayText.setText(networkText);
        holderView.delayText.setTextColor(resolveColor(colorState.colorId));
        holderView.delayText.setCompoundDrawables(delayIcon, null, null, null);

        // getView hides serverArea on every bind, and only the search screen shows it again. With
        // an empty serverKey the view is visible but its text is not set here, so it keeps
        // whatever text it had.
        if(context instanceof SearchGameRoomActivity) {
            holderView.serverArea.setVisibility(View.VISIBLE);
            if(!org.apache.commons.lang3.StringUtils.isEmpty(curData.serverKey)) {
                // The region name fills the placeholder in mm_searchroom_room_area; a key outside
                // the five handled ones yields an empty name inside that text.
                holderView.serverArea.setText(String.format(context.getResources().getString(R.string.mm_searchroom_room_area),serverRegionName(curData.serverKey)));
            }
        }
    }

    /**
     * Maps a server key to a localized region name. Only "US", "DE", "BR", "KR" and "SG" match,
     * and any other key returns the empty string. A null key would throw in the string switch,
     * which the caller's isEmpty check prevents.
     */
    private String serverRegionName(String serverKey) {
        String regionName = "";
        switch (serverKey) {
            case "US" :
                regionName = context.getResources().getString(R.string.mm_server_name_northAmerica);
                break;
            case "DE" :
                regionName = context.getResources().getString(R.string.mm_server_name_europe);
                break;
            case "BR" :
                regionName = context.getResources().getString(R.string.mm_server_name_southAmerica);
                break;
            case "KR" :
                regionName = context.getResources().getString(R.string.mm_server_name_asia2);
                break;
            case "SG" :
                regionName = context.getResources().getString(R.string.mm_server_name_asia1);
                break;
        }
        return regionName;
    }

    /**
     * Creates or reuses a row, then binds it in a fixed order: base text and icons, avatar load,
     * status icons or the inactive look, network info for active rooms, lock icon, game-state
     * hiding, VIP styling and click listener. Later steps can change views set by earlier ones, so
     * the order matters when adding or moving steps.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holderView;

        // On a row's first use, inflate it, look up each child once and store the holder as the
        // tag; later binds of the same view read the holder back in the else branch.
        if (convertView == null) {

            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_game_list, null);
            holderView = new ViewHolder();
            holderView.roomId = (TextView) convertView.findViewById(R.id.room_id_txt);
            holderView.gameTypeName = (TextView) convertView.findViewById(R.id.game_type_name);
            holderView.version = (TextView) convertView.findViewById(R.id.version_txt);
            holderView.mapSize = (TextView) convertView.findViewById(R.id.map_size_txt);
            holderView.roomName = (TextView) convertView.findViewById(R.id.room_name);

            holderView.redBlueStatus= (ImageView)convertView.findViewById(R.id.mm_play_gamelist_redblue_status);

            holderView.roomStatusFull = (ImageView) convertView.findViewById(R.id.mm_play_gamelist_roomstatus_full); // 房间人满UI

            holderView.roomStatus= (ImageView)convertView.findViewById(R.id.mm_play_gamelist_roomstatus); // 房间空位UI

            holderView.roomStatusText = (TextView) convertView.findViewById(R.id.mm_gamelist_roomstatus_chstv);

            holderView.heroEmpty = (ImageView)convertView.findViewById(R.id.mm_play_gamelist_hero_empty); // 英雄模式房间大厅空位UI

            holderView.heroFull = (ImageView)convertView.findViewById(R.id.mm_play_gamelist_hero_full); // 英雄模式房间大厅人满UI

            holderView.wfEmpty = (ImageView)convertView.findViewById(R.id.mm_play_gamelist_wf_empty); // 要塞模式房间大厅空位UI

            holderView.wfFull = (ImageView)convertView.findViewById(R.id.mm_play_gamelist_wf_full); // 要塞模式大厅人满UI

            holderView.bzEmpty = (ImageView)convertView.findViewById(R.id.mm_play_gamelist_bz_empty); // 暴走模式房间大厅空位UI

            holderView.bzFull = (ImageView)convertView.findViewById(R.id.mm_play_gamelist_bz_full); // 暴走模式大厅人满UI

            holderView.ckEmpty = (ImageView)convertView.findViewById(R.id.mm_play_gamelist_ck_empty); // 城堡攻防模式房间大厅空位UI

            holderView.ckFull = (ImageView)convertView.findViewById(R.id.mm_play_gamelist_ck_full); // 城堡攻防模式房间大厅人满UI

            holderView.yxslEmpty = (ImageView)convertView.findViewById(R.id.mm_play_gamelist_yxsl_empty); // 英雄刷塔模式房间大厅空位UI

            holderView.yxslFull = (ImageView)convertView.findViewById(R.id.mm_play_gamelist_yxsl_full); // 英雄刷塔模式房间大厅人满UI

            holderView.gameTypeIcon = (ImageView) convertView.findViewById(R.id.game_type_icon);
            holderView.delayText = (TextView) convertView.findViewById(R.id.delay_text);
            holderView.serverArea = (TextView) convertView.findViewById(R.id.mm_searchroom_from_where_tv);
            holderView.hexagonIcon = (HexagonIconView) convertView.findViewById(R.id.hexagon);
            holderView.hexagonFrame = (HexagonRightFrameView) convertView.findViewById(R.id.hexagon_frame);
            holderView.leanRectangle = (LeanRectangle) convertView.findViewById(R.id.mm_play_gamelist_leanrectangle); // 矩形外框
            holderView.vipItemBg = (ImageView) convertView.findViewById(R.id.mm_vip_item_bg_iv);
            holderView.vipHead = (ImageView) convertView.findViewById(R.id.mm_vip_item_head);
            holderView.vipStatusIcon = (ImageView) convertView.findViewById(R.id.mm_play_gamelist_vip_status);
            holderView.hallowHorn = (ImageView) convertView.findViewById(R.id.mm_event_hallow_horn);

            convertView.setTag(holderView);

        } else {
            holderView = (ViewHolder) convertView.getTag();
        }

        GameInfo gameInfo = getGameInfo(position);

        holderView.roomName.setText(gameInfo.name);
        // The creator id is shown as the room id text; appending "" turns the number into a string
        // for setText.
        holderView.roomId.setText(gameInfo.creatorId + "");
        int mode = gameInfo.getGameMode();
        holderView.gameTypeName.setText(GameModeHelper.getFilterName(mode));
        // Version text is "v" followed by the gameVer value as formatted by ScreenUtils.
        holderView.version.setText("v" + ScreenUtils.formatVersion(gameInfo.gameVer));
        holderView.mapSize.setText(gameInfo.mapSize + "");
        holderView.gameTypeIcon.setBackgroundResource(pickGameModeIcon(mode));

        // Hidden up front on every bind; bindRoomInfo may show it again for active rooms on the
        // search screen.
        holderView.serverArea.setVisibility(View.GONE);
        // Rooms with vipIsExpire set get the normal head image, and VIP rooms get the VIP variant.
        if(gameInfo.vipIsExpire){
            holderView.hallowHorn.setImageDrawable(this.context.getResources().getDrawable(R.drawable.mm_halloween_head_normal));
        }else {
            holderView.hallowHorn.setImageDrawable(this.context.getResources().getDrawable(R.drawable.mm_halloween_head_vip));
        }

        // The callbacks write straight into this row's holder. Clearing the bitmap on prepare and
        // on failure stops a recycled row from keeping the previous room's avatar while it loads.
        Target target = new Target() {
            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                holderView.hexagonIcon.setBitmap(null);
            }

            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                holderView.hexagonIcon.setBitmap(bitmap);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                holderView.hexagonIcon.setBitmap(null);
            }
        };

        // With no creator icon URL, the default avatar resource still goes through Picasso, so the
        // transform and callbacks match the URL case. Any Target already on the tag from this
        // row's previous binding is cancelled first, so its late result cannot overwrite the
        // default.
        if (org.apache.commons.lang3.StringUtils.isEmpty(gameInfo.creatorIcon)) {
            Object previous = holderView.hexagonIcon.getTag();
            if (previous instanceof Target) Picasso.with(this.context).cancelRequest((Target) previous);
            // Picasso holds a Target only weakly, so this tag is the strong reference that keeps
            // the anonymous Target alive until its load completes.
            holderView.hexagonIcon.setTag(target);
            Picasso.with(this.context)
                    .load(R.drawable.avarta_default_big)
                    .transform(new RoundedTransform(0E0F)).placeholder(R.drawable.avarta_default_big)
                    .error(R.drawable.avarta_default_big).into(target);
        } else {
            // The new Target replaces the tag before loading; into() reads it back from the tag,
            // which is the same object as target.
            holderView.hexagonIcon.setTag(target);
            Picasso.with(this.context)
                    .load(gameInfo.creatorIcon).transform(new RoundedTransform(0E0F))
                    .placeholder(R.drawable.avarta_default_big).error(R.drawable.avarta_default_big)
                    .into((Target) holderView.hexagonIcon.getTag());
        }

        // Inactive rooms hide the status icons and VIP badge and show the lean rectangle. They
        // paint the hexagon and frame in offline colors and hide the delay and region labels, and
        // bindRoomInfo is not called for them.
        if (!gameInfo.active) {
            holderView.roomStatus.setVisibility(View.GONE); // 房间空位UI
            holderView.roomStatusFull.setVisibility(View.GONE); // 房间人满UI
            holderView.wfEmpty.setVisibility(View.GONE); // 要塞房间大厅空位UI
            holderView.wfFull.setVisibility(View.GONE); // 要塞房间大厅人满UI
            holderView.bzEmpty.setVisibility(View.GONE); // 暴走房间大厅空位UI
            holderView.bzFull.setVisibility(View.GONE); // 暴走房间大厅满员UI
            holderView.ckEmpty.setVisibility(View.GONE); // 城堡攻防房间大厅空位UI
            holderView.ckFull.setVisibility(View.GONE); // 城堡攻防房间大厅满员UI
            holderView.yxslEmpty.setVisibility(View.GONE); // 英雄刷塔房间大厅空位UI
            holderView.yxslFull.setVisibility(View.GONE); // 英雄刷塔房间大厅满员UI
            holderView.heroEmpty.setVisibility(View.GONE); // 英雄房间大厅空位UI
            holderView.heroFull.setVisibility(View.GONE); // 英雄房间大厅人满UI
            holderView.redBlueStatus.setVisibility(View.GONE); // 红蓝房间状态UI
            holderView.leanRectangle.setVisibility(View.VISIBLE);

            holderView.vipStatusIcon.setVisibility(View.GONE);

            holderView.hexagonIcon.setLineColor(resolveColor(R.color.delay_state_offline));
            holderView.hexagonFrame.setLineColor(resolveColor(R.color.delay_state_offline));
            holderView.hexagonFrame.setGradientColors(resolveColor(R.color.delay_state_offline_start), resolveColor(R.color.delay_state_offline_end));

            holderView.delayText.setVisibility(View.GONE);
            holderView.serverArea.setVisibility(View.GONE);

        } else {

            // Default status text is the ping-timeout string; it is kept only when showTimeout is
            // set.
            String roomStatus = context.getString(R.string.room_ping_timeout_txt);

            if(gameInfo.showTimeout) {
                holderView.roomStatus.setVisibility(View.GONE);
                holderView.roomStatusFull.setVisibility(View.GONE);
                holderView.leanRectangle.setVisibility(View.VISIBLE);
            } else {
                int curPlayer = gameInfo.curPlayers;
                int maxPlayer = gameInfo.maxPlayers;
                // Shows current over max with current capped at max. So 12 players in a 10-player
                // room reads "10/10", and 3 of 10 reads "3/10".
                roomStatus = ((curPlayer > maxPlayer ? maxPlayer : curPlayer) + "/" + maxPlayer);

                holderView.leanRectangle.setVisibility(View.GONE);
                // A room has space when the raw curPlayers is below maxPlayers, not the capped
                // value shown in the text.
                if (gameInfo.curPlayers < gameInfo.maxPlayers) {
                    // Modes 9 to 13 each show only their own empty icon, hide every other status
                    // icon and hide the VIP badge.
                    if (gameInfo.getGameMode() == 9) {
                        holderView.roomStatus.setVisibility(View.GONE); // 房间空位UI
                        holderView.roomStatusFull.setVisibility(View.GONE); // 房间人满UI
                        holderView.wfEmpty.setVisibility(View.GONE); // 要塞房间大厅空位UI
                        holderView.wfFull.setVisibility(View.GONE); // 要塞房间大厅人满UI
                        holderView.heroFull.setVisibility(View.GONE); // 英雄房间大厅人满UI
                        holderView.heroEmpty.setVisibility(View.VISIBLE); // 英雄房间大厅空位UI

                        holderView.vipStatusIcon.setVisibility(View.GONE);

                        holderView.bzEmpty.setVisibility(View.GONE); // 暴走房间大厅空位UI
                        holderView.bzFull.setVisibility(View.GONE); // 暴走房间大厅人满UI
                        holderView.ckEmpty.setVisibility(View.GONE); // 城堡攻防房间大厅空位UI
                        holderView.ckFull.setVisibility(View.GONE); // 城堡攻防房间大厅人满UI
                        holderView.yxslEmpty.setVisibility(View.GONE); // 英雄刷塔房间大厅空位UI
                        holderView.yxslFull.setVisibility(View.GONE); // 英雄刷塔房间大厅人满UI
                    } else if (gameInfo.getGameMode() == 10) {
                        holderView.roomStatus.setVisibility(View.GONE); // 房间空位UI
                        holderView.roomStatusFull.setVisibility(View.GONE); // 房间人满UI
                        holderView.heroEmpty.setVisibility(View.GONE); // 英雄房间大厅空位UI
                        holderView.heroFull.setVisibility(View.GONE); // 英雄房间大厅人满UI
                        holderView.wfEmpty.setVisibility(View.VISIBLE); // 要塞房间大厅空位UI
                        holderView.wfFull.setVisibility(View.GONE); // 要塞房间大厅人满UI
                        holderView.bzEmpty.setVisibility(View.GONE); // 暴走房间大厅空位UI
                        holderView.bzFull.setVisibility(View.GONE); // 暴走房间大厅人满UI
                        holderView.ckEmpty.setVisibility(View.GONE); // 城堡攻防房间大厅空位UI
                        holderView.ckFull.setVisibility(View.GONE); // 城堡攻防房间大厅人满UI
                        holderView.yxslEmpty.setVisibility(View.GONE); // 英雄刷塔房间大厅空位UI
                        holderView.yxslFull.setVisibility(View.GONE); // 英雄刷塔房间大厅人满UI

                        holderView.vipStatusIcon.setVisibility(View.GONE);

                    } else if (gameInfo.getGameMode() == 11) {
                        holderView.roomStatus.setVisibility(View.GONE); // 房间空位UI
                        holderView.roomStatusFull.setVisibility(View.GONE); // 房间人满UI
                        holderView.heroEmpty.setVisibility(View.GONE); // 英雄房间大厅空位UI
                        holderView.heroFull.setVisibility(View.GONE); // 英雄房间大厅人满UI
                        holderView.wfEmpty.setVisibility(View.GONE); // 要塞房间大厅空位UI
                        holderView.wfFull.setVisibility(View.GONE); // 要塞房间大厅人满UI
                        holderView.bzEmpty.setVisibility(View.VISIBLE); // 暴走房间大厅空位UI
                        holderView.bzFull.setVisibility(View.GONE); // 暴走房间大厅人满UI
                        holderView.ckEmpty.setVisibility(View.GONE); // 城堡攻防房间大厅空位UI
                        holderView.ckFull.setVisibility(View.GONE); // 城堡攻防房间大厅人满UI
                        holderView.yxslEmpty.setVisibility(View.GONE); // 英雄刷塔房间大厅空位UI
                        holderView.yxslFull.setVisibility(View.GONE); // 英雄刷塔房间大厅人满UI

                        holderView.vipStatusIcon.setVisibility(View.GONE);

                    } else if (gameInfo.getGameMode() == 12) {
                        holderView.roomStatus.setVisibility(View.GONE); // 房间空位UI
                        holderView.roomStatusFull.setVisibility(View.GONE); // 房间人满UI
                        holderView.heroEmpty.setVisibility(View.GONE); // 英雄房间大厅空位UI
                        holderView.heroFull.setVisibility(View.GONE); // 英雄房间大厅人满UI
                        holderView.wfEmpty.setVisibility(View.GONE); // 要塞房间大厅空位UI
                        holderView.wfFull.setVisibility(View.GONE); // 要塞房间大厅人满UI
                        holderView.bzEmpty.setVisibility(View.GONE); // 暴走房间大厅空位UI
                        holderView.bzFull.setVisibility(View.GONE); // 暴走房间大厅人满UI
                        holderView.ckEmpty.setVisibility(View.VISIBLE); // 城堡攻防房间大厅空位UI
                        holderView.ckFull.setVisibility(View.GONE); // 城堡攻防房间大厅人满UI
                        holderView.yxslEmpty.setVisibility(View.GONE); // 英雄刷塔房间大厅空位UI
                        holderView.yxslFull.setVisibility(View.GONE); // 英雄刷塔房间大厅人满UI

                        holderView.vipStatusIcon.setVisibility(View.GONE);

                    } else if (gameInfo.getGameMode() == 13) {
                        holderView.roomStatus.setVisibility(View.GONE); // 房间空位UI
                        holderView.roomStatusFull.setVisibility(View.GONE); // 房间人满UI
                        holderView.heroEmpty.setVisibility(View.GONE); // 英雄房间大厅空位UI
                        holderView.heroFull.setVisibility(View.GONE); // 英雄房间大厅人满UI
                        holderView.wfEmpty.setVisibility(View.GONE); // 要塞房间大厅空位UI
                        holderView.wfFull.setVisibility(View.GONE); // 要塞房间大厅人满UI
                        holderView.bzEmpty.setVisibility(View.GONE); // 暴走房间大厅空位UI
                        holderView.bzFull.setVisibility(View.GONE); // 暴走房间大厅人满UI
                        holderView.ckEmpty.setVisibility(View.GONE); // 城堡攻防房间大厅空位UI
                        holderView.ckFull.setVisibility(View.GONE); // 城堡攻防房间大厅人满UI
                        holderView.yxslEmpty.setVisibility(View.VISIBLE); // 英雄刷塔房间大厅空位UI
                        holderView.yxslFull.setVisibility(View.GONE); // 英雄刷塔房间大厅人满UI

                        holderView.vipStatusIcon.setVisibility(View.GONE);

                    } else if(gameInfo.getGameMode() < 9) {
                        holderView.roomStatusFull.setVisibility(View.GONE); // 房间人满UI
                        holderView.heroEmpty.setVisibility(View.GONE); // 英雄房间大厅空位UI
                        holderView.heroFull.setVisibility(View.GONE); // 英雄房间大厅人满UI
                        holderView.wfEmpty.setVisibility(View.GONE); // 要塞房间大厅空位UI
                        holderView.wfFull.setVisibility(View.GONE); // 要塞房间大厅人满UI
                        holderView.bzEmpty.setVisibility(View.GONE); // 暴走房间大厅空位UI
                        holderView.bzFull.setVisibility(View.GONE); // 暴走房间大厅满员UI
                        holderView.ckEmpty.setVisibility(View.GONE); // 城堡攻防房间大厅空位UI
                        holderView.ckFull.setVisibility(View.GONE); // 城堡攻防房间大厅人满UI
                        holderView.yxslEmpty.setVisibility(View.GONE); // 英雄刷塔房间大厅空位UI
                        holderView.yxslFull.setVisibility(View.GONE); // 英雄刷塔房间大厅人满UI

                        if(!gameInfo.vipIsExpire) {
                            holderView.roomStatus.setVisibility(View.GONE);
                            holderView.vipStatusIcon.setVisibility(View.VISIBLE);  // vip房间有空位就显示vip标志
                        }else {
                            holderView.roomStatus.setVisibility(View.VISIBLE);
                            holderView.vipStatusIcon.setVisibility(View.GONE);
                        }
                    }

                } else {
                    // Full rooms, where curPlayers >= maxPlayers, follow the same per-mode layout
                    // using the full icons.
                    if(gameInfo.getGameMode() == 9) {
                        holderView.roomStatus.setVisibility(View.GONE); // 房间空位UI
                        holderView.roomStatusFull.setVisibility(View.GONE); // 房间人满UI
                        holderView.wfEmpty.setVisibility(View.GONE); // 要塞房间大厅空位UI
                        holderView.wfFull.setVisibility(View.GONE); // 要塞房间大厅人满UI
                        holderView.bzEmpty.setVisibility(View.GONE); // 暴走房间大厅空位UI
                        holderView.bzFull.setVisibility(View.GONE); // 暴走房间大厅满员UI
                        holderView.ckEmpty.setVisibility(View.GONE); // 城堡攻防房间大厅空位UI
                        holderView.ckFull.setVisibility(View.GONE); // 城堡攻防房间大厅人满UI
                        holderView.yxslEmpty.setVisibility(View.GONE); // 英雄刷塔房间大厅空位UI
                        holderView.yxslFull.setVisibility(View.GONE); // 英雄刷塔房间大厅人满UI
                        holderView.heroFull.setVisibility(View.VISIBLE); // 英雄房间大厅人满UI
                        holderView.heroEmpty.setVisibility(View.GONE); // 英雄房间大厅空位UI
                    } else if (gameInfo.getGameMode() == 10) {
                        holderView.roomStatus.setVisibility(View.GONE); // 房间空位UI
                        holderView.roomStatusFull.setVisibility(View.GONE); // 房间人满UI
                        holderView.heroEmpty.setVisibility(View.GONE); // 英雄房间大厅空位UI
                        holderView.heroFull.setVisibility(View.GONE); // 英雄房间大厅人满UI
                        holderView.wfEmpty.setVisibility(View.GONE); // 要塞房间大厅空位UI
                        holderView.wfFull.setVisibility(View.VISIBLE); // 要塞房间大厅人满UI
                        holderView.bzEmpty.setVisibility(View.GONE); // 暴走房间大厅空位UI
                        holderView.bzFull.setVisibility(View.GONE); // 暴走房间大厅人满UI
                        holderView.ckEmpty.setVisibility(View.GONE); // 城堡攻防房间大厅空位UI
                        holderView.ckFull.setVisibility(View.GONE); // 城堡攻防房间大厅人满UI
                        holderView.yxslEmpty.setVisibility(View.GONE); // 英雄刷塔房间大厅空位UI
                        holderView.yxslFull.setVisibility(View.GONE); // 英雄刷塔房间大厅人满UI
                    } else if (gameInfo.getGameMode() == 11) {
                        holderView.roomStatus.setVisibility(View.GONE); // 房间空位UI
                        holderView.roomStatusFull.setVisibility(View.GONE); // 房间人满UI
                        holderView.heroEmpty.setVisibility(View.GONE); // 英雄房间大厅空位UI
                        holderView.heroFull.setVisibility(View.GONE); // 英雄房间大厅人满UI
                        holderView.wfEmpty.setVisibility(View.GONE); // 要塞房间大厅空位UI
                        holderView.wfFull.setVisibility(View.GONE); // 要塞房间大厅人满UI
                        holderView.bzEmpty.setVisibility(View.GONE); // 暴走房间大厅空位UI
                        holderView.bzFull.setVisibility(View.VISIBLE); // 暴走房间大厅满员UI
                        holderView.ckEmpty.setVisibility(View.GONE); // 城堡攻防房间大厅空位UI
                        holderView.ckFull.setVisibility(View.GONE); // 城堡攻防房间大厅人满UI
                        holderView.yxslEmpty.setVisibility(View.GONE); // 英雄刷塔房间大厅空位UI
                        holderView.yxslFull.setVisibility(View.GONE); // 英雄刷塔房间大厅人满UI
                    } else if (gameInfo.getGameMode() == 12) {
                        holderView.roomStatus.setVisibility(View.GONE); // 房间空位UI
                        holderView.roomStatusFull.setVisibility(View.GONE); // 房间人满UI
                        holderView.heroEmpty.setVisibility(View.GONE); // 英雄房间大厅空位UI
                        holderView.heroFull.setVisibility(View.GONE); // 英雄房间大厅人满UI
                        holderView.wfEmpty.setVisibility(View.GONE); // 要塞房间大厅空位UI
                        holderView.wfFull.setVisibility(View.GONE); // 要塞房间大厅人满UI
                        holderView.bzEmpty.setVisibility(View.GONE); // 暴走房间大厅空位UI
                        holderView.bzFull.setVisibility(View.GONE); // 暴走房间大厅人满UI
                        holderView.ckEmpty.setVisibility(View.GONE); // 城堡攻防房间大厅空位UI
                        holderView.ckFull.setVisibility(View.VISIBLE); // 城堡攻防房间大厅人满UI
                        holderView.yxslEmpty.setVisibility(View.GONE); // 英雄刷塔房间大厅空位UI
                        holderView.yxslFull.setVisibility(View.GONE); // 英雄刷塔房间大厅人满UI
                    } else if (gameInfo.getGameMode() == 13) {
                        holderView.roomStatus.setVisibility(View.GONE); // 房间空位UI
                        holderView.roomStatusFull.setVisibility(View.GONE); // 房间人满UI
                        holderView.heroEmpty.setVisibility(View.GONE); // 英雄房间大厅空位UI
                        holderView.heroFull.setVisibility(View.GONE); // 英雄房间大厅人满UI
                        holderView.wfEmpty.setVisibility(View.GONE); // 要塞房间大厅空位UI
                        holderView.wfFull.setVisibility(View.GONE); // 要塞房间大厅人满UI
                        holderView.bzEmpty.setVisibility(View.GONE); // 暴走房间大厅空位UI
                        holderView.bzFull.setVisibility(View.GONE); // 暴走房间大厅人满UI
                        holderView.ckEmpty.setVisibility(View.GONE); // 城堡攻防房间大厅空位UI
                        holderView.ckFull.setVisibility(View.GONE); // 城堡攻防房间大厅人满UI
                        holderView.yxslEmpty.setVisibility(View.GONE); // 英雄刷塔房间大厅空位UI
                        holderView.yxslFull.setVisibility(View.VISIBLE); // 英雄刷塔房间大厅人满UI
                    } else if (gameInfo.getGameMode() < 9) {
                        holderView.roomStatus.setVisibility(View.GONE); // 房间空位UI
                        holderView.heroEmpty.setVisibility(View.GONE); // 英雄房间大厅空位UI
                        holderView.heroFull.setVisibility(View.GONE); // 英雄房间大厅人满UI
                        holderView.wfEmpty.setVisibility(View.GONE); // 要塞房间大厅空位UI
                        holderView.wfFull.setVisibility(View.GONE); // 要塞房间大厅人满UI
                        holderView.bzEmpty.setVisibility(View.GONE); // 暴走房间大厅空位UI
                        holderView.bzFull.setVisibility(View.GONE); // 暴走房间大厅人满UI
                        holderView.ckEmpty.setVisibility(View.GONE); // 城堡攻防房间大厅空位UI
                        holderView.ckFull.setVisibility(View.GONE); // 城堡攻防房间大厅人满UI
                        holderView.yxslEmpty.setVisibility(View.GONE); // 英雄刷塔房间大厅空位UI
                        holderView.yxslFull.setVisibility(View.GONE); // 英雄刷塔房间大厅人满UI

                        // A full VIP room shows the VIP badge in place of the generic full icon.
                        if(!gameInfo.vipIsExpire) {
                            holderView.roomStatusFull.setVisibility(View.GONE);
                            holderView.vipStatusIcon.setVisibility(View.VISIBLE);        // vip房间状态
                        }else {
                            holderView.roomStatusFull.setVisibility(View.VISIBLE);
                            holderView.vipStatusIcon.setVisibility(View.GONE);
                        }
                    }
                }
            }

            // Set for both the timeout and player-count cases, just before bindRoomInfo grades the
            // network state.
            holderView.roomStatusText.setText(roomStatus);

            // 网络状态显示
            bindRoomInfo(gameInfo, holderView);
        }

        // A non-empty password puts the lock icon left of the room id, otherwise the plain room
        // icon. The WithIntrinsicBounds variant sizes the drawable itself, so no setBounds call is
        // needed here.
        if (!org.apache.commons.lang3.StringUtils.isEmpty(gameInfo.password)) {
            holderView.roomId.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(R.drawable.mm_gamelist_room_lock), null, null, null);
        } else {
            holderView.roomId.setCompoundDrawablesWithIntrinsicBounds(this.context.getResources().getDrawable(R.drawable.mm_gamelist_room), null, null, null);
        }

        // Runs after the status block, so a false showGameState hides the generic empty and full
        // icons even when that block just showed them. The per-mode icons and the VIP badge stay
        // as they were.
        if (!gameInfo.showGameState){
            holderView.roomStatus.setVisibility(View.GONE);
            holderView.roomStatusFull.setVisibility(View.GONE);
        }

        // VIP rooms show the background and head views, and vipLevel 1 to 4 chooses their images;
        // any other level sets no image here.
        if(!gameInfo.vipIsExpire){ // vip房间
            holderView.vipItemBg.setVisibility(View.VISIBLE);
            holderView.vipHead.setVisibility(View.VISIBLE);
            switch(gameInfo.vipLevel){
                case 1:
                    holderView.vipItemBg.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.mm_vip_item_bg));
                    holderView.vipHead.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.mm_vip_head_v1));
                    break;
                case 2:
                    holderView.vipItemBg.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.mm_game_lv2_bg));
                    holderView.vipHead.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.mm_vip_head_v2));
                    break;
                case 3:
                    holderView.vipItemBg.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.mm_game_lv3_bg));
                    holderView.vipHead.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.mm_vip_head_v3));
                    break;
                case 4:
                    holderView.vipItemBg.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.mm_game_master_bg));
                    holderView.vipHead.setBackgroundDrawable(this.context.getResources().getDrawable(R.drawable.mm_vip_head_v4));
                    break;
            }

            // VIP status text is the VIP color for modes below 9 and white for modes 9 and up.
            holderView.roomName.setTextColor(this.context.getResources().getColor(R.color.mm_vip_roomlist_name));
            if(gameInfo.getGameMode() < 9 ) { // 普通模式
                holderView.roomStatusText.setTextColor(this.context.getResources().getColor(R.color.mm_vip_roomlist_status_text));
            }else { // 其他模式英雄模式
                holderView.roomStatusText.setTextColor(this.context.getResources().getColor(R.color.white));
            }

        }else {
            // Non-VIP rooms hide the VIP views and reset both text colors, which a recycled VIP
            // row would otherwise still carry.
            holderView.vipItemBg.setVisibility(View.GONE);
            holderView.vipHead.setVisibility(View.GONE);
            holderView.roomName.setTextColor(this.context.getResources().getColor(R.color.mm_gamelist_room_name));
            holderView.roomStatusText.setTextColor(this.context.getResources().getColor(R.color.white));
        }

        // Done last, after all visual state is set; see bindActions.
        bindActions(holderView,position);

        // Returns the inflated or recycled row, now bound to this position's room.
        return convertView;
    }

    /**
     * Cache of a row's child views, filled once on inflation and kept as the row's tag; every bind
     * goes through it instead of calling findViewById.
     */
    class ViewHolder {
        TextView roomName;
        TextView roomId;
        TextView gameTypeName;
        TextView version;
        TextView mapSize;
        TextView delayText; // 延迟显示
        TextView serverArea;
        TextView roomStatusText; // roomStatus
        ImageView gameTypeIcon;
        ImageView roomStatusFull;
        /**
         * Only ever hidden in this adapter, in the inactive-room branch.
         */
        ImageView redBlueStatus;

        /**
         * roomStatus and roomStatusFull are the generic empty and full icons for modes below 9;
         * the pairs below belong to modes 9 to 13.
         */
        ImageView roomStatus;

        /**
         * This pair is used for mode 9.
         */
        ImageView heroEmpty; // 英雄房间大厅空位UI
        ImageView heroFull; // 英雄房间大厅人满UI

        /**
         * Empty and full icons used for mode 10.
         */
        ImageView wfEmpty;
        ImageView wfFull;

        /**
         * Empty and full icons used for mode 11.
         */
        ImageView bzEmpty;
        ImageView bzFull;

        /**
         * Empty and full icons used for mode 12.
         */
        ImageView ckEmpty;
        ImageView ckFull;

        /**
         * Empty and full icons used for mode 13.
         */
        ImageView yxslEmpty;
        ImageView yxslFull;


        ImageView vipHead;
        ImageView hallowHorn;
        HexagonIconView hexagonIcon;
        HexagonRightFrameView hexagonFrame;

        LeanRectangle leanRectangle; // 矩形外框

        /**
         * Background image chosen by vipLevel; visible only for VIP rooms.
         */
        ImageView vipItemBg;
        ImageView vipStatusIcon; //房间vip状态标志
    }

    /**
     * Three color resource ids produced by pickColorState. bindRoomInfo may overwrite all three
     * with the offline palette before resolving them into colors.
     */
    class ColorState{
        int colorId;
        int startColorId;
        int endColorId;
    }
}
