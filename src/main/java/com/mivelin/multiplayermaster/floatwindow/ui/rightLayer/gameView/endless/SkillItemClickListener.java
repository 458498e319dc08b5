/*
 * Click listener bound to one EndlessSkillItem. It forwards each click to the static
 * EndlessSkillItem.onSkillClick together with that item and the clicked view.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.endless;

import android.view.View;

final class SkillItemClickListener implements View.OnClickListener {
    private final EndlessSkillItem skillItem;
    private SkillItemClickListener(EndlessSkillItem skillItem) {
        this.skillItem = skillItem;
    }
    public static View.OnClickListener create(EndlessSkillItem skillItem) {
        return new SkillItemClickListener(skillItem);
    }
    @Override
    public void onClick(View view){
        EndlessSkillItem.onSkillClick(this.skillItem,view);
    }
}
