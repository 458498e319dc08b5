/*
 * Listens for check changes on a RadioGroup that holds two rule buttons. create captures both
 * buttons, and each callback compares the checked id against their ids. Both branches are empty,
 * so no state changes.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import android.widget.RadioButton;
import android.widget.RadioGroup;

final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Only the ids of these two buttons are read, at callback time, to tell which one was checked.
     */
    private final RadioButton firstButton;
    private final RadioButton secondButton;

    private RadioCheckListener(RadioButton firstButton, RadioButton secondButton) {
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    /**
     * Factory used by RuleDialog.initViews, so callers pass only the two button views.
     */
    public static RadioGroup.OnCheckedChangeListener create(RadioButton firstButton, RadioButton secondButton) {
        return new RadioCheckListener(firstButton, secondButton);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Switching between the two rule buttons has no effect
        if (checkedId == this.firstButton.getId()) {
        } else if (checkedId == this.secondButton.getId()) {
        }
    }
}
