/*
 * Floating window for the endless mode main frame: the constructor hands the activity to
 * FloatWindow, then sets the layout resource and the content view id it uses.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.app.Activity;

import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.mivelin.multiplayermaster.floatwindow.FloatWindow;

public class EndlessMainFrame2 extends FloatWindow{

    public EndlessMainFrame2(Activity activity){
        super(activity);

        setLayoutId(AppResources.LayoutRes.endless_main_frame);
        setContentViewId(AppResources.IdRes.float_base_layer);
    }
}
