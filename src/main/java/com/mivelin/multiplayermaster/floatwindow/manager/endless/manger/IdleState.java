/*
 * State named "idle". Entry shows the main endless panel as a float window and subscribes spawn
 * points so they are sent as native coordinates; exit hides and destroys the panel.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.endless.manger;

import android.app.Activity;

import com.mivelin.multiplayermaster.core.analytics.DensityUtil;
import com.mivelin.multiplayermaster.floatwindow.FloatWindow;
import com.mivelin.multiplayermaster.floatwindow.manager.assassin.AssassinActivityHolder;
import com.mivelin.multiplayermaster.floatwindow.manager.state.GameState;
import com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless.EndlessMainFrame2;

class IdleState extends GameState {

    private FloatWindow panel;

    public IdleState() {
        super("idle");
    }

    @Override
    public void onEnter() {
        Activity context = AssassinActivityHolder.getActivity();
        // setSizeAndPosition gets 184 dp, 104 dp, 82 dp and the negated status bar height, all in
        // pixels. setSize then sets 184 dp and the status bar height.
        panel = new EndlessMainFrame2(context).setSizeAndPosition(
                DensityUtil.dpToPx(context, 184), DensityUtil.dpToPx(context, 104),
                DensityUtil.dpToPx(context, 82), -DensityUtil.getStatusBarHeight(context)
        ).setSize(
                DensityUtil.dpToPx(context, 184), DensityUtil.getStatusBarHeight(context)
        );
        panel.show();
        panel.resume();
        MonsterRouteController.getInstance().subscribeTeleport();
    }

    @Override
    public void onExit() {
        // Null only if onEnter never ran; hide comes before destroy.
        if (panel != null) {
            panel.hide();
            panel.destroy();
        }
    }
}
