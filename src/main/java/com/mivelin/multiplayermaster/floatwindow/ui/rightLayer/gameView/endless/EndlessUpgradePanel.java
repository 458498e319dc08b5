/*
 * Centred popup that lets the local player spend EXP to level up the current hero. The constructor
 * inflates the panel, wires the upgrade button to ELHeroMgr.upgrade(false) followed by dismiss,
 * and registers on the event bus. Sticky main-thread events fill in the EXP, hero icon, level
 * texts and button state. The layout switches between an upgrade view and a shorter max-level
 * view. The subscribed flag tracks registration, so show registers again after hide but never
 * twice.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.model.endless.HeroType;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELPlayerDataChangeEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.bean.event.ELUpgradeEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.endless.manger.ELHeroMgr;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 升级面板
 */
public class EndlessUpgradePanel {

    PopupWindow popupWindow;

    private View panelView;

    private View decorView;

    private RelativeLayout upgradeLayout = null;
    private RelativeLayout currentLevelLayout = null;
    private RelativeLayout maxLevelLayout = null;
    private TextView scoreText = null;
    private ImageView heroIcon = null;
    private TextView oldLevelText = null;
    private TextView newLevelText = null;
    private TextView scoreNeededText = null;
    private TextView maxLevelText = null;
    private Button upgradeButton = null;
    private Context context;
    /**
     * True from registration until hide; show checks it before registering again.
     */
    private boolean subscribed = false;

    public EndlessUpgradePanel(Context context) {
        this.context = context;
        initViews();
        bindListeners();
    }

    private void initViews() {
        decorView = (((Activity) context)).getWindow().getDecorView();

        // 第一步加载布局信息
        panelView = View.inflate(context, AppResources.LayoutRes.endless_upgrade_panel, null);

        // 2，创建PopupWindow对象，宽高为固定的dp值
        popupWindow = new PopupWindow(DensityUtil.dpToPx(context, 360), DensityUtil.dpToPx(context, 258));

        // 让窗体获取焦点 pop的所有事件响应优先
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // 设置一个透明的背景，不然无法实现点击弹框外，弹框消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setContentView(panelView);

        upgradeLayout = (RelativeLayout) panelView.findViewById(AppResources.IdRes.el_upgrade_lay);
        currentLevelLayout = (RelativeLayout) panelView.findViewById(AppResources.IdRes.el_current_level_lay);
        maxLevelLayout = (RelativeLayout) panelView.findViewById(AppResources.IdRes.el_max_level_lay);
        scoreText = (TextView) panelView.findViewById(AppResources.IdRes.el_score_tv);
        heroIcon = (ImageView) panelView.findViewById(AppResources.IdRes.el_hero_icon);
        oldLevelText = (TextView) panelView.findViewById(AppResources.IdRes.el_old_level_tv);
        newLevelText = (TextView) panelView.findViewById(AppResources.IdRes.el_new_level_tv);
        scoreNeededText = (TextView) panelView.findViewById(AppResources.IdRes.el_score_need_tv);
        maxLevelText = (TextView) panelView.findViewById(AppResources.IdRes.el_max_level_tv);
        upgradeButton = (Button) panelView.findViewById(AppResources.IdRes.el_upgrade_btn);
    }

    private void bindListeners(){

        upgradeButton.setOnClickListener((view) -> {
            // Dismissing here does not unregister; only hide does, so the panel keeps getting
            // events while closed this way.
            ELHeroMgr.getInstance().upgrade(false);
            popupWindow.dismiss();
        });

        // Registers in the constructor; hide unregisters and show registers again, so a hidden
        // panel stops getting updates until it is shown.
        EventBusUtils.registerSubscriber(this);
        // Registering here means sticky events fill the views before the first show.
        subscribed = true;
    }

    public void show() {
        if (!subscribed) {
            EventBusUtils.registerSubscriber(this);
            subscribed = true;
        }

        // 计算View的宽高
        if (!popupWindow.isShowing()) {
            // Width is fixed to the popup's width and height is unspecified, so the popup height
            // then matches the full content.
            panelView.measure(View.MeasureSpec.makeMeasureSpec(popupWindow.getWidth(),
                            View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED));
            popupWindow.setHeight(panelView.getMeasuredHeight());
            // Overrides the setFocusable(true) from initViews, so every showing is non-focusable.
            popupWindow.setFocusable(false);
            // Centred on screen, the same way as the statistics window.
            popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, (DensityUtil.getScreenWidth() - popupWindow.getWidth())/2, (DensityUtil.getScreenHeight() - popupWindow.getHeight())/2);
        }
    }


    public void hide(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
        // Unregisters even if the popup was not showing.
        EventBusUtils.unregisterSubscriber(this);
        subscribed = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ELPlayerDataChangeEvent event) {

        // The height is changed on these params and applied again at the end, so the new height
        // takes effect.
        ViewGroup.LayoutParams scoreLayLP = upgradeLayout.getLayoutParams();
        scoreText.setText(String.format("Your EXP %d", event.currentScore));

        HeroType type = ELHeroMgr.getInstance().getCurrentHeroType();

        // The same drawable serves as placeholder and error image while the hero icon loads.
        Picasso.with(context)
                .load(type.mIcon)
                .placeholder(AppResources.DrawableRes.el_upgrade_main_icon)
                .error(AppResources.DrawableRes.el_upgrade_main_icon)
                .into(heroIcon);

        if(event.isMaxLevel){
            // The max level view is shorter (190 dp against 250 dp) because the button and the
            // next-level row are hidden.
            scoreLayLP.height = DensityUtil.dpToPx(context, 190);
            upgradeButton.setVisibility(View.GONE);
            currentLevelLayout.setVisibility(View.GONE);
            maxLevelLayout.setVisibility(View.VISIBLE);
            scoreNeededText.setVisibility(View.GONE);
            maxLevelText.setText(Html.fromHtml(String.format("LV.%d <font color=#feca03>Max Level</font>", event.currentLevel)));
        }else{
            scoreLayLP.height = DensityUtil.dpToPx(context, 250);
            upgradeButton.setVisibility(View.VISIBLE);
            currentLevelLayout.setVisibility(View.VISIBLE);
            maxLevelLayout.setVisibility(View.GONE);
            oldLevelText.setText(String.format("LV.%d", event.currentLevel));
            // The next level shown is always the current level + 1, so LV.3 becomes LV.4.
            newLevelText.setText(String.format("LV.%d", event.currentLevel + 1));
            scoreNeededText.setVisibility(View.VISIBLE);

            // mHeros is read at currentLevel - 1, so currentLevel must be between 1 and its size.
            // At level 3, entry 2's mUpgrade is the EXP shown.
            scoreNeededText.setText(String.format("%d EXP needed", type.mHeros.get(event.currentLevel - 1).mUpgrade));
        }

        upgradeLayout.setLayoutParams(scoreLayLP);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(ELUpgradeEvent event) {
        // Enabling follows upgradeAble from the latest sticky ELUpgradeEvent.
        upgradeButton.setEnabled(event.upgradeAble);
    }
}
