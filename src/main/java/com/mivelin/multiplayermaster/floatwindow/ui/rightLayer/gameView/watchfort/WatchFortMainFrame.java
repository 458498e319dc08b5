/*
 * Defines the float window for this game mode. The constructor sets its layout and content view
 * ids before the base window builds its view. onCreated, when GameState reports idle, passes fixed
 * settings to native bridges.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.app.Activity;

import com.mivelin.multiplayermaster.core.jni.AimJni;
import com.mivelin.multiplayermaster.core.jni.DefenseBridge;
import com.mivelin.multiplayermaster.core.jni.NativeAxisControl;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.players.GameState;

public class WatchFortMainFrame extends com.mivelin.multiplayermaster.floatwindow.FloatWindow {
    public WatchFortMainFrame(Activity anHost) {
        super(anHost);

        // Both ids must be set in the constructor so they are in place before the FloatWindow base
        // builds the window content.
        this.setLayoutId(R.layout.watch_fort_main_frame);
        this.setContentViewId(R.id.float_base_layer);
    }

    @Override
    public void onCreated() {
        // Only applied when GameState.isIdle returns true: 6000 goes to AimJni.setAimDelay, both
        // axes are reset to 0, and explode defense is turned on. Otherwise onCreated does nothing.
        if(GameState.isIdle()) {
            AimJni.setAimDelay(6000);
            NativeAxisControl.setHorizontal(0.0F);
            NativeAxisControl.setVertical(0.0F);
            DefenseBridge.enableExplodeDefense(true);
        }
    }
}
