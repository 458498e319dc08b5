/*
 * Shows the local player's status strip as a PopupWindow pinned to the top right of the activity's
 * decor view. The constructor inflates and measures the strip, then wires the taps: the prop icon
 * opens the upgrade panel, the upgrade icon shows the PropCardDialog, and the resurgence area
 * requests a revive. It also registers with DataCache and the event bus. Sticky main-thread events
 * then fill in the level and EXP texts, switch between the tool bar and the resurgence area by
 * live state, and swap the prop icon when an upgrade is possible. hide undoes both registrations
 * and show does not redo them, so a strip shown again after hide gets no updates.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.ELPlayerInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELPlayerDataChangeEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELPlayerInfoEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELUpgradeEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.ELResurgenceMgr;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.popups.PropCardDialog;
import com.mivelin.multiplayermaster.floatwindow.manager.watchfort.base.DataCache;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自己的状态栏
 */
public class EndlessMyInfoWindow {

    /**
     * Sized once in initViews from the measured root view; nothing here changes its size later.
     */
    private PopupWindow popupWindow;

    private LinearLayout popupLayout = null;
    private TextView levelText = null;
    private TextView scoreText = null;
    RelativeLayout toolBarLayout = null;
    private ImageView propIcon = null;
    private ImageView upgradeIcon = null;
    RelativeLayout resurgenceLayout = null;
    private Button voiceButton = null;
    /**
     * Created on the first prop icon tap and kept for later taps; hide also hides it.
     */
    EndlessUpgradePanel upgradePanel = null;
    private View rootView = null;
    /**
     * Shown by the upgrade icon and released in hide.
     */
    PropCardDialog dataHelper;

    Context context;

    public EndlessMyInfoWindow(Context context) {
        this.context = context;

        initViews();

        bindListeners();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(AppResources.LayoutRes.endless_myinfo_view, null);
        rootView.setFocusableInTouchMode(true);

        popupLayout = (LinearLayout) rootView.findViewById(AppResources.IdRes.el_popup_window_lay);
        toolBarLayout = (RelativeLayout) rootView.findViewById(AppResources.IdRes.el_tool_bar_lay);
        levelText = (TextView) rootView.findViewById(AppResources.IdRes.el_level_tv);
        scoreText = (TextView) rootView.findViewById(AppResources.IdRes.el_score_tv);
        propIcon = (ImageView) rootView.findViewById(AppResources.IdRes.el_prop_icon_img);
        upgradeIcon = (ImageView) rootView.findViewById(AppResources.IdRes.el_upgrade_img);
        resurgenceLayout = (RelativeLayout) rootView.findViewById(AppResources.IdRes.el_resurgence_lay);
        voiceButton = (Button) rootView.findViewById(AppResources.IdRes.el_voice_btn);

        // Width is unspecified, so the measured width follows the text and icons.
        rootView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                DensityUtil.dpToPx(context, 34)); // 计算View的宽高
        popupWindow = new PopupWindow(rootView.getMeasuredWidth(),
                rootView.getMeasuredHeight());
        popupWindow.setContentView(rootView);

        dataHelper = new PropCardDialog(context);
    }

    private void bindListeners(){

        // The upgrade panel is created on first tap and reused; once hide has run it receives no
        // events until it is shown again.
        propIcon.setOnClickListener((view) -> {
                    if(upgradePanel == null){
                        upgradePanel = new EndlessUpgradePanel(context);
                    }
                    upgradePanel.show();
                }
        );

        // The upgrade icon opens the PropCardDialog, while the prop icon above opens the upgrade
        // panel.
        upgradeIcon.setOnClickListener((view) -> dataHelper.show());

        resurgenceLayout.setOnClickListener((view) -> ELResurgenceMgr.getInstance().requestResurgence());
        // Registered for ELPlayerInfoEvent with DataCache as well as the event bus; hide removes
        // both.
        DataCache.getInstance().registerObserver(this, ELPlayerInfoEvent.class);

        EventBusUtils.registerSubscriber(this);
    }

    public void show() {
        // Context must be an Activity for this cast. x is screen width minus popup width and y is
        // 0, so the strip sits at the top right: a 1080 px screen with a 300 px popup gives x =
        // 780.
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, DensityUtil.getScreenWidth() - popupWindow.getWidth(), 0);
    }

    public void hide() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Runs even if the popup was never shown, so the dialog and panel are torn down on every
        // hide.
        dataHelper.release();
        if (upgradePanel != null) {
            upgradePanel.hide();
        }
        DataCache.getInstance().unregisterObserver(this, ELPlayerInfoEvent.class);
        EventBusUtils.unregisterSubscriber(this);
    }

    /**
     * With sticky set, the last posted event arrives as soon as the subscriber registers, so the
     * texts are filled right after construction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ELPlayerDataChangeEvent event){
        // A currentLevel of 3 shows "LV.3"; the EXP label gets the highlight colour and the score
        // follows it uncoloured.
        levelText.setText(String.format("LV.%d", event.currentLevel));
        scoreText.setText(Html.fromHtml("<font color=#feca03>EXP </font>" + event.currentScore));
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ELPlayerInfoEvent event) {
        // 只处理自己的玩家信息
        rx.Observable.from(event.playerInfos)
                .filter(info -> {
                    return ((ELPlayerInfo) info).clientId.equals(GameState.sessionId);
                })
                .subscribe(info -> {
                    ELPlayerInfo playerInfo = (ELPlayerInfo) info;
                    // A live player sees the tool bar and no resurgence button.
                    if (playerInfo.isLive) {
                        toolBarLayout.setVisibility(View.VISIBLE);
                        resurgenceLayout.setVisibility(View.GONE);
                    } else {
                        toolBarLayout.setVisibility(View.GONE);
                        // When the player is dead, the tool bar is hidden and the resurgence layout
                        // is shown.
                        resurgenceLayout.setVisibility(View.VISIBLE);
                    }
                }, ThrowableLogAction.getInstance());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ELUpgradeEvent event){
        // When upgradeAble is true the prop icon shows the tip variant, and otherwise the plain
        // upgrade icon.
        if(event.upgradeAble){
            propIcon.setBackgroundResource(AppResources.DrawableRes.el_upgrade_tip_icon);
        }else{
            propIcon.setBackgroundResource(AppResources.DrawableRes.el_upgrade_icon);
        }
    }
}
