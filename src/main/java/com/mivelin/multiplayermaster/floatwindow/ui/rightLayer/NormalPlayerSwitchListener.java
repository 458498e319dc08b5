package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer;

import android.widget.CompoundButton;

/**
 * Holds no state, so one shared instance serves every switch; the button and its new checked state
 * go to NormalPlayerSettingPage.access$4400.
 */
final class NormalPlayerSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private static final NormalPlayerSwitchListener INSTANCE = new NormalPlayerSwitchListener();

    private NormalPlayerSwitchListener() {
    }

    public static CompoundButton.OnCheckedChangeListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        NormalPlayerSettingPage.access$4400(compoundButton, isChecked);
    }
}
