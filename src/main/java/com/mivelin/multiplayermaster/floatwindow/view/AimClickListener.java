/*
 * Turns a tap on the aim button into event-bus posts chosen by the last shot/aim message the aim
 * view stored. Type 1 posts a VISIBLE IntBox and then ServerShowGunsOrTelescope(1). Type 2 posts
 * only ServerShowGunsOrTelescope(2). Any other type posts nothing.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.view.View;

import com.mivelin.multiplayermaster.core.analytics.EventBusUtils;
import com.mivelin.multiplayermaster.core.listener.ValueBoxes;
import com.mivelin.multiplayermaster.floatwindow.bean.serverfloat.ServerShowGunsOrTelescope;

final class AimClickListener implements View.OnClickListener {
    private final AimFloatView aim;
    private AimClickListener(AimFloatView aim) {
        this.aim = aim;
    }

    public static View.OnClickListener create(AimFloatView aim) {
        return new AimClickListener(aim);
    }

    @Override
    public void onClick(View v) {

        // shotAim stays null until AimFloatView handles its first ServerShotAndAimSend, so taps
        // before then do nothing.
        if (aim.shotAim != null) {
            if (aim.shotAim.data.type == 1) {
                EventBusUtils.postEvent(new ValueBoxes.IntBox(View.VISIBLE));
                EventBusUtils.postEvent(new ServerShowGunsOrTelescope(1));
            } else if (aim.shotAim.data.type == 2) {
                EventBusUtils.postEvent(new ServerShowGunsOrTelescope(2));
            }

        }
    }
}
