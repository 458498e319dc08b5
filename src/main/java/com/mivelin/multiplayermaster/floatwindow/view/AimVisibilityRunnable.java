/*
 * Applies a requested visibility to the aim view's root and logs it, with one more log line,
 * chosen by visibility, when the stored message has type 2. Created by
 * AimFloatView.setViewVisibility and run through SubscriptionUtils.runAsync.
 */
package com.mivelin.multiplayermaster.floatwindow.view;

import android.view.View;

import com.orhanobut.logger.Logger;

final class AimVisibilityRunnable implements Runnable {
    private final AimFloatView aim;
    private final int visibility;

    private AimVisibilityRunnable(AimFloatView aim, int visibility) {
        this.aim = aim;
        this.visibility = visibility;
    }

    public static Runnable create(AimFloatView aim, int visibility) {
        return new AimVisibilityRunnable(aim, visibility);
    }

    @Override
    public void run() {
        aim.view.setVisibility(visibility);
        Logger.d("huehn telescope button setViewVisibility in");
        // Dereferences the stored message, so it relies on AimFloatView having set shotAim before
        // scheduling; initView hides the view directly and never schedules this runnable.
        if (aim.shotAim.data.type == 2) {
            if (visibility == View.VISIBLE) {
                Logger.d("huehn telescope button visit split true");
            } else {
                Logger.d("huehn telescope button visit split false");
            }
        }
    }
}
