/*
 * Shows a centred popup that lists every player's kills, deaths, hero and level. show calls
 * fetchPlayers, which subscribes to ELHeroMgr's player map. Each emission is copied into a list
 * sorted by kills and then deaths, put into the adapter, and passed to refreshPlayers.
 * refreshPlayers subscribes to EndlessPlayerManager's player infos and copies each player's live
 * flag onto those same list objects before re-rendering. Both subscriptions are kept in fields,
 * replaced on each new call and cancelled when the popup is dismissed. The adapter marks the host,
 * the local player and dead players, and offers a PlayerMenuPopup for other players.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.ELPlayerInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.EndlessPlayerData;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.ELHeroMgr;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.EndlessPlayerManager;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.floatwindow.players.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EndlessStatisticsWindow {

    /**
     * Stays null until the first player data emission, which creates it and attaches it to
     * listView.
     */
    PlayerStatAdapter adapter;

    private PopupWindow popupWindow;

    ListView listView;

    private View panelView;

    private View decorView;

    /**
     * At most one of each subscription is live: every new one cancels the previous one first.
     */
    private rx.Subscription playerDataSubscription;

    private rx.Subscription playerInfoSubscription;

    Context context;

    public EndlessStatisticsWindow(Context context){

        this.context = context;

        initViews();
    }

    /**
     * Mutates isLive on the elements of data and then hands that same list to the adapter, so it
     * relies on fetchPlayers having created the adapter first. Matching is by clientId, null-safe,
     * and the first match wins. For example, with data [A, B] and infos saying B is dead, B.isLive
     * becomes false and the list re-renders. A null infos list changes nothing.
     */
    final void refreshPlayers(final List<EndlessPlayerData> data) {

        if (playerInfoSubscription != null) {
            playerInfoSubscription.unsubscribe();
        }
        // Called after every player data emission, so live flags are always applied to the latest
        // sorted list.
        playerInfoSubscription = EndlessPlayerManager.getInstance().observePlayerInfos()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        (infos) -> {
                            List<ELPlayerInfo> datas = (List<ELPlayerInfo>) infos;
                            if (datas != null) {
                                for (EndlessPlayerData d : data) {
                                    for (ELPlayerInfo info : datas) {
                                        if (StringUtils.equalsNullSafe(d.clientId, info.clientId)) {
                                            d.isLive = info.isLive;
                                            break;
                                        }
                                    }
                                }
                                adapter.updateData(data);
                            }
                        }
                );

    }

    private void fetchPlayers(){

        if (playerDataSubscription != null) {
            playerDataSubscription.unsubscribe();
        }
        playerDataSubscription = ELHeroMgr.getInstance().observePlayerData()
                .map(n ->  ((Map<String, EndlessPlayerData>)n).values())
                .filter(n -> (Collection<EndlessPlayerData>) n != null)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((result) -> {
                    Collection<EndlessPlayerData> players = (Collection<EndlessPlayerData>) result;
                    PlayerStatComparator comparator = new PlayerStatComparator();

                    List<EndlessPlayerData> list = new ArrayList<EndlessPlayerData>();
                    list.addAll(players);
                    // For example, players with 5 kills and 2 deaths, 5 kills and 3 deaths, and 7
                    // kills and 0 deaths end up in the order 7/0, 5/2, 5/3.
                    Collections.sort(list, comparator);

                    if (adapter == null) {
                        adapter = new PlayerStatAdapter(context, AppResources.LayoutRes.endless_statistics_item, list);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.updateData(list);
                    }

                    refreshPlayers(list);
                });
    }

    private void initViews(){
        // Requires the context to be an Activity; the decor view anchors the popup.
        decorView = (((Activity) context)).getWindow().getDecorView();

        // 第一步加载布局信息
        panelView = View.inflate(context, AppResources.LayoutRes.endless_statistics_panel, null);
        listView     = (ListView) panelView.findViewById(AppResources.IdRes.list_view);

        // 2，创建PopupWindow对象，宽高为固定的dp值
        popupWindow = new PopupWindow(DensityUtil.dpToPx(context, 360), DensityUtil.dpToPx(context, 258));

        // 让窗体获取焦点 pop的所有事件响应优先
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setContentView(panelView);
        // Cancelling both subscriptions on dismiss stops updates to a hidden list; the next show
        // creates them again.
        popupWindow.setOnDismissListener(() -> {
            if (playerDataSubscription != null) {
                playerDataSubscription.unsubscribe();
            }
            if (playerInfoSubscription != null) {
                playerInfoSubscription.unsubscribe();
            }
        });
    }

    /**
     * Each call replaces the player data subscription, even when the window is already showing.
     */
    public void show() {

        fetchPlayers();

        // 显示窗口
        if (!popupWindow.isShowing()) {

            // 计算View的宽高
            panelView.measure(View.MeasureSpec.makeMeasureSpec(popupWindow.getWidth(),
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            popupWindow.setHeight(panelView.getMeasuredHeight());

            // Centred on screen: with a 1080 px wide screen and a 960 px popup, x is (1080 - 960)
            // / 2 = 60.
            popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, (DensityUtil.getScreenWidth() - popupWindow.getWidth())/2, (DensityUtil.getScreenHeight() - popupWindow.getHeight())/2);
        }
    }

    class PlayerStatAdapter extends com.zhy.adapter.abslistview.CommonAdapter<EndlessPlayerData> {

        /**
         * One menu popup is created on first use and shared by every row.
         */
        private PlayerMenuPopup tipHelper;

        public PlayerStatAdapter(Context context, int layoutResId, List<EndlessPlayerData> data) {
            super(context, layoutResId, data);
        }

        /**
         * The tag holds the row's EndlessPlayerData, set in convert; rows without a tag do
         * nothing. The view's screen position goes to show2 to place the menu.
         */
        private void showTip(View view){
            if(view.getTag() != null){
                final EndlessPlayerData data = (EndlessPlayerData) view.getTag();
                if (tipHelper == null) {
                    tipHelper = new PlayerMenuPopup(context);
                }

                int[] location = new int[2];
                view.getLocationOnScreen(location);
                tipHelper.show2(location, data);
            }
        }

        @Override
        protected void convert(com.zhy.adapter.abslistview.ViewHolder viewHolder, EndlessPlayerData item, int position) {

            final View hostCoverImv = viewHolder.getView(AppResources.IdRes.imv_host_cover);
            final View playerStateImv = viewHolder.getView(AppResources.IdRes.imv_player_state);
            final View tipBgView = viewHolder.getView(AppResources.IdRes.my_tip_bg);
            final TextView nickNameTxt = (TextView) viewHolder.getView(AppResources.IdRes.txt_nick_name);
            final TextView killMonsterNumTxt = (TextView) viewHolder.getView(AppResources.IdRes.txt_kill_monster_num);
            final TextView deathNumTxt = (TextView) viewHolder.getView(AppResources.IdRes.txt_death_num);
            final TextView heroNameTxt = (TextView) viewHolder.getView(AppResources.IdRes.txt_hero_name);
            final TextView levelNameTxt = (TextView) viewHolder.getView(AppResources.IdRes.txt_level);
            final View actionImv = viewHolder.getView(AppResources.IdRes.imv_action);

            nickNameTxt.setText(item.nickname);
            killMonsterNumTxt.setText(String.valueOf(item.killMonsterNum));
            deathNumTxt.setText(String.valueOf(item.deathNum));
            heroNameTxt.setText(item.heroName);
            levelNameTxt.setText(String.valueOf(item.currentLevel));

            // INVISIBLE keeps the host marker's space so the rows stay aligned.
            if (GameState.isCreator(item.clientId)) {
                hostCoverImv.setVisibility(View.VISIBLE);
            } else {
                hostCoverImv.setVisibility(View.INVISIBLE);
            }

            if(StringUtils.equalsNullSafe(GameState.sessionId, item.clientId)){
                tipBgView.setVisibility(View.VISIBLE);
            }else{
                tipBgView.setVisibility(View.GONE);
            }

            if(!item.isLive){
                playerStateImv.setVisibility(View.VISIBLE);
            }else{
                playerStateImv.setVisibility(View.GONE);
            }

            // Rows for other players get the action icon with their data as the tag; the local
            // player's row hides it but keeps its space.
            if(GameState.sessionId.equals(item.clientId)){
                actionImv.setVisibility(View.INVISIBLE);
            }else{
                actionImv.setVisibility(View.VISIBLE);
                actionImv.setTag(item);
                actionImv.setOnClickListener((view) -> showTip(view));
            }
        }

        /**
         * Replaces the adapter's list reference instead of copying it; later changes to that list
         * show up on the next notify.
         */
        public void updateData(List<EndlessPlayerData> data){
            this.mDatas = data;
            notifyDataSetChanged();
        }
    }


    // 击杀数多的排在前面，击杀数相同时死亡数少的排在前面
    class PlayerStatComparator implements Comparator {

        /**
         * Returns -1 to put player1 first: more kills wins, and at equal kills, fewer deaths comes
         * first.
         */
        public int compareStats(EndlessPlayerData player1, EndlessPlayerData player2) {
            int result = 0;
            if (player1.killMonsterNum > player2.killMonsterNum) {
                result = -1;
            }
            else if (player1.killMonsterNum == player2.killMonsterNum) {
                result = (player1.deathNum <= player2.deathNum) ? -1 : 1;
            }
            else {
                result = 1;
            }
            return result;
        }

        @Override
        public int compare(Object o1, Object o2) {
            // The raw Comparator takes Objects, so both arguments are cast to EndlessPlayerData.
            return compareStats((EndlessPlayerData) o1, (EndlessPlayerData) o2);
        }

    }


}
