/*
 * Settings page for a regular player in the float window's right layer, with one map-open check
 * box. Each constructor inflates the layout and attaches a listener to the box. Toggling the box
 * sends an analytics event and posts a MapOpenSwitchEvent with the new checked state on the
 * EventBus, and subscribers decide what the switch does.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.event.MapOpenSwitchEvent;
import com.mivelin.multiplayermaster.floatwindow.manager.ServiceHelper;
import com.mivelin.multiplayermaster.mainexport.AppContext;

public class NormalPlayerSettingPage extends FrameLayout {


    private Context context  = null;
    private View settingView = null;

    public NormalPlayerSettingPage(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public NormalPlayerSettingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public NormalPlayerSettingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @TargetApi(21)
    public NormalPlayerSettingPage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView(){
        // The null parent means the XML root's layout params are ignored. The size comes from the
        // MATCH_PARENT params below, which FrameLayout converts to its own params type.
        settingView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.normal_player_game_setting_layer, null);
        addView(settingView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bindListeners();
    }

    private void bindListeners(){
        CheckBox openCB = (CheckBox) settingView.findViewById(AppResources.IdRes.map_open_check_box);
        // Fires on every change of the checked state, including programmatic setChecked calls, and
        // sends one analytics event and one bus event each time.
        openCB.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            ServiceHelper.sendParams("game_setting", "click", AppContext.getString2(AppResources.StringRes.map_open_text));
            EventBusUtils.postEvent(new MapOpenSwitchEvent(isChecked));
        });
    }


}
