/*
 * Float window for the Reckless Hero mode: it sets its frame layout and content view id. Once
 * created, if the game is idle, it calls AimJni.setAimAssist(false), sets both NativeAxisControl
 * axes to 0 and calls DefenseBridge.enableExplodeDefense(true).
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.app.Activity;

import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.DefenseBridge;
import com.mivelin.multiplayermaster.core.jni.NativeAxisControl;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.FloatWindow;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

public class RecklessHeroFloatWindow extends FloatWindow {
    public RecklessHeroFloatWindow(Activity activity) {
        super(activity);
        setLayoutId(AppResources.LayoutRes.reckless_hero_main_frame);
        setContentViewId(AppResources.IdRes.float_base_layer);
    }

    @Override
    public void onCreated() {
        // When the game is not idle, onCreated leaves all four native settings untouched.
        if(GameState.isIdle()){
            AimJni.setAimAssist(false);
            NativeAxisControl.setHorizontal(0f);
            NativeAxisControl.setVertical(0f);
            DefenseBridge.enableExplodeDefense(true);
        }
    }


}
