/*
 * Touch listener bound to one EndlessSkillItem that delegates to the static
 * EndlessSkillItem.onSkillTouch. It returns that method's boolean, which tells Android whether the
 * touch event was consumed.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.view.MotionEvent;
import android.view.View;

final class SkillItemTouchListener implements View.OnTouchListener {
    private final EndlessSkillItem skillItem;
    private SkillItemTouchListener(EndlessSkillItem skillItem) {
        this.skillItem = skillItem;
    }
    public static View.OnTouchListener create(EndlessSkillItem skillItem) {
        return new SkillItemTouchListener(skillItem);
    }
    @Override
    public boolean onTouch(View view, MotionEvent event){
        return EndlessSkillItem.onSkillTouch(this.skillItem,view,event);
    }
}
