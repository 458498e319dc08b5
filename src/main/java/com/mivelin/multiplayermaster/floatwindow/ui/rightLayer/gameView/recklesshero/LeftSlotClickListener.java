/*
 * Makes the left skill slot the active one when tapped. The left slot becomes selected with its
 * highlight shown, and the right slot's selection and highlight are cleared, so the next unlocked
 * skill tapped in the grid fills the left slot.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.view.View;

final class LeftSlotClickListener implements View.OnClickListener {
    private final SkillChooseDialog dialog;

    private LeftSlotClickListener(final SkillChooseDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final SkillChooseDialog dialog) {
        return new com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero.LeftSlotClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.leftSkillSlot.setSelected(true);
        dialog.leftSkillSlotHighlight.setVisibility(View.VISIBLE);
        dialog.rightSkillSlot.setSelected(false);
        dialog.rightSkillSlotHighlight.setVisibility(View.GONE);
    }
}
