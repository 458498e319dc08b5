/*
 * Full-screen dialog that lets the player pick a vocation, either at the start of a game or after
 * dying, and passes the choice to a VocationSelectListener. onCreate binds the views and fetches
 * the vocation list, from VocationEquipment's cache or else through VocationLoader. loadVocations
 * keeps only the names also found in WarVocationManager.vocations and hands them to
 * VocationAdapter. A selection, made by a tap or restored from WarVocationManager.currentVocation,
 * is written straight into that shared static field and re-themes the dialog. show() starts a
 * per-second countdown of 10 or 20 seconds depending on mode; when it runs out, confirmSelection
 * picks a random vocation if none is chosen, notifies the listener and dismisses.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.warvocation;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rx.Subscription;

import com.orhanobut.logger.Logger;
import com.mivelin.multiplayermaster.core.analytics.ScreenUtils;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.core.async.SubscriptionUtils;
import com.mivelin.multiplayermaster.core.equipment.VocationEquipment;
import com.mivelin.multiplayermaster.core.model.wov.Vocation;
import com.mivelin.multiplayermaster.core.retrofit.VocationLoader;
import com.mivelin.multiplayermaster.core.retrofit.model.VocationInfo;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class VocationSelectDialog extends AlertDialog {
    /**
     * Receives the final choice from confirmSelection just before the dialog dismisses. The
     * argument is null when no list was loaded and nothing was chosen.
     */
    public interface VocationSelectListener {
        public void onVocationSelected(Vocation vocation);
    }

    private ListView listView = null;
    private VocationSelectListener listener = null;
    /**
     * Filtered list shown by the adapter. It stays null until loadVocations runs, and
     * confirmSelection checks for that before picking at random.
     */
    List<Vocation> vocations = null;
    private VocationAdapter adapter = null;
    private TextView timeText = null;
    private TextView reviveText = null;
    private int mode = 0;//0选择20s 1复活10s
    private LinearLayout startTimeLayer = null;
    private TextView randTipText = null;
    private TextView roleNameText = null;
    private TextView roleDescText = null;
    /**
     * Holds whichever Rx subscription is live: first the per-second interval, then the one-shot
     * timer that replaces it when the interval terminates. confirmSelection cancels whichever one
     * is current.
     */
    private Subscription subscription = null;
    private RelativeLayout mainBg = null;
    private ImageView roleBigIcon = null;
    /**
     * Binds one row per vocation and marks the row at selectedIndex. Each name is matched against
     * string resources to choose its drawables and its lock state.
     */
    class VocationAdapter extends BaseAdapter {
        private List<Vocation> vocations = null;
        private Context context = null;
        /**
         * -1 means no row is highlighted; other values come from selectVocation.
         */
        private int selectedIndex = -1;
        VocationAdapter(Context context, List<Vocation> vocations) {
            this.context = context;
            this.vocations = vocations;
        }

        /**
         * Returns 0 for a name that matches none of the eight resources, and setBackgroundResource
         * treats 0 as removing the background.
         */
        public int getRoleIcon(String name) {
            int resourceId = 0;
            if (StringUtils.equals(name, context.getString(AppResources.StringRes.chike))) {
                resourceId = AppResources.DrawableRes.ck_s;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.qishi))) {
                resourceId = AppResources.DrawableRes.qs_s;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.youxia))) {
                resourceId = AppResources.DrawableRes.sy_s;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.yaojishi))) {
                resourceId = AppResources.DrawableRes.yjs_s;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.tufu))) {
                resourceId = AppResources.DrawableRes.tf_s;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.huojianshi))) {
                resourceId = AppResources.DrawableRes.js_s;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.liemozhe))) {
                resourceId = AppResources.DrawableRes.liemozhe_s;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.yanmo))) {
                resourceId = AppResources.DrawableRes.ym_s;
            }
            return resourceId;
        }

        /**
         * Redraws the visible rows so the old selection loses its highlight and the new one gains
         * it.
         */
        void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        /**
         * Unlike getRoleIcon, a name with no match gets the vgame_role_select default instead of
         * 0.
         */
        public int getSelectBackground(String name) {
            int resourceId = 0;
            if (StringUtils.equals(name, context.getString(AppResources.StringRes.chike))) {
                resourceId = AppResources.DrawableRes.cike_select_bg;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.qishi))) {
                resourceId = AppResources.DrawableRes.qishi_select_bg;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.youxia))) {
                resourceId = AppResources.DrawableRes.youxia_select_bg;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.yaojishi))) {
                resourceId = AppResources.DrawableRes.yaojishi_select_bg;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.tufu))) {
                resourceId = AppResources.DrawableRes.tufu_select_bg;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.huojianshi))) {
                resourceId = AppResources.DrawableRes.huojianshi_select_bg;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.liemozhe))) {
                resourceId = AppResources.DrawableRes.liemozhe_select_bg;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.yanmo))) {
                resourceId = AppResources.DrawableRes.yanmo_select_bg;
            } else {
                resourceId = AppResources.DrawableRes.vgame_role_select;
            }
            return resourceId;
        }

        /**
         * A name with no match falls back to select_img.
         */
        public int getSmallIcon(String name) {
            int resourceId = 0;
            if (StringUtils.equals(name, context.getString(AppResources.StringRes.chike))) {
                resourceId = AppResources.DrawableRes.cike_small;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.qishi))) {
                resourceId = AppResources.DrawableRes.qishi_small;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.youxia))) {
                resourceId = AppResources.DrawableRes.youxia_small;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.yaojishi))) {
                resourceId = AppResources.DrawableRes.yaojishi_small;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.tufu))) {
                resourceId = AppResources.DrawableRes.tufu_small;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.huojianshi))) {
                resourceId = AppResources.DrawableRes.huojianshi_small;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.liemozhe))) {
                resourceId = AppResources.DrawableRes.liemozhe_small;
            } else if (StringUtils.equals(name, context.getString(AppResources.StringRes.yanmo))) {
                resourceId = AppResources.DrawableRes.yanmo_small;
            } else {
                resourceId = AppResources.DrawableRes.select_img;
            }
            return resourceId;
        }

        @Override
        public int getCount() {
            // A null list yields an empty ListView rather than an exception.
            return this.vocations == null ? 0 : this.vocations.size();
        }

        @Override
        public Object getItem(int position) {
            return vocations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Holder pattern: inflation and findViewById run only for new rows, and recycled rows
            // reuse the holder stored in their tag.
            ViewHolder viewHolder = null;
            if(convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(this.context).inflate(AppResources.LayoutRes.item_war_vgame_role, null);
                viewHolder.nameText = (TextView)convertView.findViewById(AppResources.IdRes.name_tv);
                viewHolder.spaceView = convertView.findViewById(AppResources.IdRes.space_view);
                viewHolder.background = (RelativeLayout)convertView.findViewById(AppResources.IdRes.main_bg);
                viewHolder.roleImage = (ImageView)convertView.findViewById(AppResources.IdRes.ren_img);
                viewHolder.iconImage = (ImageView)convertView.findViewById(AppResources.IdRes.icon_img);
                viewHolder.lockLayer = (RelativeLayout)convertView.findViewById(AppResources.IdRes.role_lock_img);
                viewHolder.payTip = (TextView)convertView.findViewById(AppResources.IdRes.pay_game_tip);
                viewHolder.vipTip = (ImageView)convertView.findViewById(AppResources.IdRes.vip_tip);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            viewHolder.nameText.setText(vocations.get(position).name);
            viewHolder.background.setBackgroundResource(getSelectBackground(vocations.get(position).name));
            viewHolder.roleImage.setBackgroundResource(getSmallIcon(vocations.get(position).name));
            viewHolder.iconImage.setBackgroundResource(getRoleIcon(vocations.get(position).name));

            // Binding the selected row also refreshes the role name and description panel, so that
            // panel updates whenever this row is redrawn, for example after setSelectedIndex.
            if (selectedIndex == position) {
                viewHolder.spaceView.setVisibility(View.GONE);
                showRoleInfo(vocations.get(position).name);
            } else {
                viewHolder.spaceView.setVisibility(View.VISIBLE);
            }



            // Visibilities are reset to the unlocked defaults on every bind, because a recycled
            // row may still show the lock from the vocation it displayed before.
            viewHolder.lockLayer.setVisibility(View.GONE);
            viewHolder.payTip.setVisibility(View.VISIBLE);
            viewHolder.vipTip.setVisibility(View.GONE);
            // While WarVocationManager.reportSent is false, the rows for chike, huojianshi and
            // liemozhe get the lock overlay. Setting a click listener makes the overlay clickable,
            // so touches that land on it go to the overlay.
            if(!WarVocationManager.reportSent){
                if(StringUtils.equals(vocations.get(position).name, context.getString(AppResources.StringRes.chike))
                        || StringUtils.equals(vocations.get(position).name, context.getString(AppResources.StringRes.huojianshi))
                        || StringUtils.equals(vocations.get(position).name, context.getString(AppResources.StringRes.liemozhe))){
                    viewHolder.lockLayer.setVisibility(View.VISIBLE);
                    viewHolder.lockLayer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }
            // The yanmo row depends on VIP status alone and overrides the defaults set above. An
            // expired VIP shows the lock with the VIP badge instead of the pay tip; otherwise all
            // three indicators are hidden.
            if(StringUtils.equals(vocations.get(position).name, context.getString(AppResources.StringRes.yanmo))){
                if(GameState.personalInfo.isVipIsExpire()){
                    //若VIP过期，显示解锁图标
                    viewHolder.lockLayer.setVisibility(View.VISIBLE);
                    viewHolder.payTip.setVisibility(View.GONE);
                    viewHolder.vipTip.setVisibility(View.VISIBLE);
                    viewHolder.lockLayer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }else{
                    viewHolder.lockLayer.setVisibility(View.GONE);
                    viewHolder.payTip.setVisibility(View.GONE);
                    viewHolder.vipTip.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView nameText;
            View spaceView;
            RelativeLayout background;
            ImageView roleImage;
            ImageView iconImage;
            RelativeLayout lockLayer;
            TextView payTip;
            ImageView vipTip;
        }
    }
    private TextView tipText = null;

    /**
     * Applies the NoTitleDialog style. The views are not bound until onCreate, which Dialog runs
     * on the first show().
     */
    public VocationSelectDialog(Context context) {
        super(context, AppResources.StyleResources.NoTitleDialog);
    }

    /**
     * One-shot timer that confirms the current selection on the main thread once the delay passes.
     * An error is logged and the dialog is dismissed without notifying the listener.
     */
    final Subscription scheduleCountdown(long delay, TimeUnit unit){
        return rx.Observable.timer(delay, unit).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(tick -> confirmSelection(), throwable -> {
            Logger.e(throwable, "");
            dismiss();
        });
    }

    /**
     * Number of seconds to count down from. show() sets it to 10 or 20 before startCountdown reads
     * it.
     */
    int countdown = 10;
    /**
     * Emits countdown+1 ticks one second apart, each mapped to the seconds remaining: with
     * countdown 10 the values are 10, 9, ... 0, arriving at 1 s through 11 s. take's count is
     * fixed when the chain is built, while the map reads the field on each tick. When the interval
     * completes or fails, doAfterTerminate swaps in a one-second timer, so automatic confirmation
     * comes about 12 s after show when countdown is 10. Cancelling early through confirmSelection
     * does not terminate the chain, so no timer is scheduled in that case.
     */
    private void startCountdown() {
        subscription = rx.Observable.interval(1000, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.computation()).onBackpressureDrop().take(countdown + 1).map(tick -> countdown - tick).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).map(remaining -> (int) remaining.longValue()).doAfterTerminate(() -> subscription = scheduleCountdown(1000L, TimeUnit.MILLISECONDS)).subscribe(second -> updateReviveText(second), throwable -> { });
    }

    /**
     * Sets the full-screen background and the large portrait for the chosen vocation. A name
     * matching none of the eight resources leaves both as they were.
     */
    private void applyVocationTheme(Vocation vocation) {
        if(StringUtils.equals(vocation.name, getContext().getString(AppResources.StringRes.chike))){
            mainBg.setBackgroundResource(AppResources.DrawableRes.cike_bg);
            roleBigIcon.setBackgroundResource(AppResources.DrawableRes.cike_big);
        }else if(StringUtils.equals(vocation.name, getContext().getString(AppResources.StringRes.youxia))){
            mainBg.setBackgroundResource(AppResources.DrawableRes.youxia_bg);
            roleBigIcon.setBackgroundResource(AppResources.DrawableRes.youxia_big);
        }else if(StringUtils.equals(vocation.name, getContext().getString(AppResources.StringRes.tufu))){
            mainBg.setBackgroundResource(AppResources.DrawableRes.tufu_bg);
            roleBigIcon.setBackgroundResource(AppResources.DrawableRes.tufu_big);
        }else if(StringUtils.equals(vocation.name, getContext().getString(AppResources.StringRes.qishi))){
            mainBg.setBackgroundResource(AppResources.DrawableRes.qishi_bg);
            roleBigIcon.setBackgroundResource(AppResources.DrawableRes.qishi_big);
        }else if(StringUtils.equals(vocation.name, getContext().getString(AppResources.StringRes.huojianshi))){
            mainBg.setBackgroundResource(AppResources.DrawableRes.huojianshi_bg);
            roleBigIcon.setBackgroundResource(AppResources.DrawableRes.huojianshi_big);
        }else if(StringUtils.equals(vocation.name, getContext().getString(AppResources.StringRes.yaojishi))){
            mainBg.setBackgroundResource(AppResources.DrawableRes.yaojishi_bg);
            roleBigIcon.setBackgroundResource(AppResources.DrawableRes.yaojishi_big);
        }else if(StringUtils.equals(vocation.name, getContext().getString(AppResources.StringRes.liemozhe))){
            mainBg.setBackgroundResource(AppResources.DrawableRes.liemozhe_bg);
            roleBigIcon.setBackgroundResource(AppResources.DrawableRes.liemozhe_big);
        }else if(StringUtils.equals(vocation.name, getContext().getString(AppResources.StringRes.yanmo))){
            mainBg.setBackgroundResource(AppResources.DrawableRes.yanmo_bg);
            roleBigIcon.setBackgroundResource(AppResources.DrawableRes.yanmo_big);
        }
    }

    /**
     * Shows the name through toEnglishName, and the description of the first
     * WarVocationManager.vocations entry with the same name. With no match, the description keeps
     * its earlier text and visibility.
     */
    private void showRoleInfo(String name) {
        roleNameText.setText(toEnglishName(name));
        for(int index = 0; index < WarVocationManager.vocations.size(); index++) {
            if(StringUtils.equals(name, WarVocationManager.vocations.get(index).name)) {
                roleDescText.setText(WarVocationManager.vocations.get(index).description);
                roleDescText.setVisibility(View.VISIBLE);
                break;
            }
        }

    }

    /**
     * A null or empty list counts as a load failure: a toast is shown and the adapter is left as
     * it was.
     */
    private void loadVocations(List<Vocation> vocations) {
        if(vocations == null || vocations.size() == 0) {
            ToastUtils.showShortText("获取职业角色数据失败");
            return;
        }

        // Walks backwards so that removing an entry never shifts the entries still to be checked;
        // with three entries, dropping index 1 leaves index 0 where it was. Removal changes the
        // list that was passed in.
        for(int index = vocations.size() - 1; index >= 0; index--){
            boolean contains = this.isVocationAvailable(vocations.get(index).name);
            if(!contains){
                vocations.remove(index);
            }
        }
        this.vocations = vocations;
        adapter = new VocationAdapter(getContext(), vocations);
        listView.setAdapter(adapter);
        // Restores the highlight for a vocation chosen earlier, if there is one.
        int selectedIndex = findSelectedIndex();
        if(selectedIndex != -1) {
            this.selectVocation(selectedIndex);
        }
    }

    /**
     * Maps a vocation name to its _en string resource. Empty, null or unmatched names all fall
     * back to youxia_en.
     */
    private String toEnglishName(String name){
        if(!StringUtils.isEmpty(name)){
            if(StringUtils.equals(name, AppContext.getString2(AppResources.StringRes.chike))){
                return AppContext.getString2(AppResources.StringRes.chike_en);
            }else if(StringUtils.equals(name, AppContext.getString2(AppResources.StringRes.qishi))) {
                return AppContext.getString2(AppResources.StringRes.qishi_en);
            } else if(StringUtils.equals(name, AppContext.getString2(AppResources.StringRes.youxia))) {
                return AppContext.getString2(AppResources.StringRes.youxia_en);
            } else if(StringUtils.equals(name, AppContext.getString2(AppResources.StringRes.yaojishi))) {
                return AppContext.getString2(AppResources.StringRes.yaojishi_en);
            } else if(StringUtils.equals(name, AppContext.getString2(AppResources.StringRes.tufu))) {
                return AppContext.getString2(AppResources.StringRes.tufu_en);
            } else if(StringUtils.equals(name, AppContext.getString2(AppResources.StringRes.huojianshi))) {
                return AppContext.getString2(AppResources.StringRes.huojianshi_en);
            } else if(StringUtils.equals(name, AppContext.getString2(AppResources.StringRes.liemozhe))) {
                return AppContext.getString2(AppResources.StringRes.liemozhe_en);
            } else if(StringUtils.equals(name, AppContext.getString2(AppResources.StringRes.yanmo))) {
                return AppContext.getString2(AppResources.StringRes.yanmo_en);
            }
        }
        return AppContext.getString2(AppResources.StringRes.youxia_en);
    }

    /**
     * When the VocationEquipment cache is empty, loads the list through VocationLoader and caches
     * the data only when the response code is 200. Otherwise it uses the cache synchronously.
     * Request errors are dropped without a toast.
     */
    private void fetchVocations() {
       if(VocationEquipment.getVocations().size() == 0) {
           VocationLoader.loadVocationsPrimary().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((VocationInfo info) -> {
               if (info.getCode() == 200) {
                   VocationEquipment.setVocations(info.data);
                   loadVocations(info.data);
               } else {
                   ToastUtils.showShortText("获取职业角色数据失败");
               }
           }, throwable -> { });
       } else {
           this.loadVocations(VocationEquipment.getVocations());
       }
    }


    /**
     * Writes the bare number to timeText; for 7 it also writes the revive label followed by " (7)"
     * to reviveText.
     */
    void updateReviveText(int second) {
        timeText.setText("" + second);
        reviveText.setText(AppContext.getApplication().getResources().getString(AppResources.StringRes.game_vocation_Resurrect)  + " (" + second  + ")");
    }

    /**
     * Looks up currentVocation by name in VocationEquipment's list and returns its position.
     * Returns -1 when nothing is chosen or no name matches.
     */
    private int findSelectedIndex() {
        if(WarVocationManager.currentVocation != null) {
            for(int i = 0; i < VocationEquipment.getVocations().size(); i++) {
                if(StringUtils.equals(((Vocation)VocationEquipment.getVocations().get(i)).name, WarVocationManager.currentVocation.name)) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Stores the choice in the shared WarVocationManager.currentVocation before the adapter
     * redraws, so the highlight, the role panel and the theme all reflect it. selectedIndex is a
     * position in this.vocations.
     */
    private void selectVocation(int selectedIndex) {
        WarVocationManager.currentVocation = this.vocations.get(selectedIndex);
        this.adapter.setSelectedIndex(selectedIndex);
        this.applyVocationTheme(WarVocationManager.currentVocation);
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear search by name through WarVocationManager.vocations. StringUtils.equals also treats
     * two null names as equal.
     */
    private boolean isVocationAvailable(String name){
        boolean contains = false;
        for(int index = 0; index < WarVocationManager.vocations.size(); index++) {
            if(StringUtils.equals(name, WarVocationManager.vocations.get(index).name)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Runs from the revive button or from the countdown timer. With nothing chosen, it picks a
     * random entry from the loaded list, using a lower bound of 2 instead of 0 when reportSent is
     * false. The live subscription is cancelled before the listener runs, and setListener must
     * have been called before this point.
     */
    final void confirmSelection() {
        if(WarVocationManager.currentVocation == null){
            if(vocations != null){
                int randomInt = WarVocationManager.reportSent ? ScreenUtils.randomInt(0, vocations.size() - 1) : ScreenUtils.randomInt(2, vocations.size() - 1);
                WarVocationManager.currentVocation = vocations.get(randomInt);
            }
        }
        SubscriptionUtils.unsubscribeQuietly(subscription);
        listener.onVocationSelected(WarVocationManager.currentVocation);

        dismiss();
    }

    /**
     * Read only in show(): 1 gives the revive layout with a 10-second countdown, and any other
     * value gives the start layout with 20 seconds. Set it before calling show().
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutRes.war_vgame_role_select_layer);
        listView = (ListView)findViewById(AppResources.IdRes.list_view);
        timeText = (TextView)findViewById(AppResources.IdRes.time_tv);
        tipText = (TextView)findViewById(AppResources.IdRes.tip_text);
        roleNameText = (TextView)findViewById(AppResources.IdRes.role_name);
        roleDescText = (TextView)findViewById(AppResources.IdRes.role_desc);
        randTipText = (TextView)findViewById(AppResources.IdRes.rand_role_tip);
        startTimeLayer = (LinearLayout)findViewById(AppResources.IdRes.start_time_layer);
        reviveText = (TextView)findViewById(AppResources.IdRes.revive_tv);
        mainBg = (RelativeLayout)findViewById(AppResources.IdRes.main_bg);
        roleBigIcon = (ImageView)findViewById(AppResources.IdRes.role_big_icon);
        // The revive button confirms only once a vocation is chosen; otherwise it shows the
        // start-select prompt as a toast.
        reviveText.setOnClickListener(view -> {
            if (WarVocationManager.currentVocation == null) {
                ToastUtils.showShortText(AppContext.getApplication().getResources().getString(AppResources.StringRes.game_vocation_start_select));
            } else {
                confirmSelection();
            }
        });
        // Stretches the dialog window to fill the screen in both directions.
        final Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        winParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(winParams);

        // Taps rejected by the check below are ignored. Accepted taps select and theme the
        // vocation at once, without confirming it.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Vocation vocation = vocations.get(position);
            // assassin and rocketeer stay locked unless unlocked
            if (WarVocationManager.reportSent
                    || !StringUtils.equals(vocation.name, getContext().getString(AppResources.StringRes.chike))
                    && !StringUtils.equals(vocation.name, getContext().getString(AppResources.StringRes.huojianshi))) {
                selectVocation(position);
            }
        });

        // Runs last, after listView is bound, because loadVocations may set its adapter
        // synchronously from the cache.
        fetchVocations();
    }

    public void setListener(VocationSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on first display, so the views used below are bound by
        // the time it returns.
        super.show();
        if(mode == 1){
            //dead mode
            startTimeLayer.setVisibility(View.INVISIBLE);
            reviveText.setVisibility(View.VISIBLE);
            randTipText.setVisibility(View.GONE);
            // The format argument 10 matches the countdown value set just below.
            tipText.setText(String.format(AppContext.getApplication().getResources().getString(AppResources.StringRes.game_vocation_dead_tip), 10));
            countdown = 10;
        }else{
            //start select
            startTimeLayer.setVisibility(View.VISIBLE);
            reviveText.setVisibility(View.GONE);
            randTipText.setVisibility(View.VISIBLE);
            tipText.setText(AppContext.getApplication().getResources().getString(AppResources.StringRes.game_vocation_start_select));
            countdown = 20;
        }
        // Runs on every show(), so the countdown starts again each time the dialog is shown.
        startCountdown();
    }

}
