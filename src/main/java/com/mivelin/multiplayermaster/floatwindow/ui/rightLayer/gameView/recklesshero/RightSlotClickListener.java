/*
 * Makes the right skill slot the active one when tapped, mirroring the left-slot listener: the
 * right slot becomes selected and highlighted, the left is cleared, and the next grid pick fills
 * the right slot. SkillChooseDialog attaches it only when more than one slot exists.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.view.View;

final class RightSlotClickListener implements View.OnClickListener {
    private final SkillChooseDialog dialog;

    private RightSlotClickListener(final SkillChooseDialog dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(final SkillChooseDialog dialog) {
        return new com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero.RightSlotClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.rightSkillSlot.setSelected(true);
        dialog.rightSkillSlotHighlight.setVisibility(View.VISIBLE);
        dialog.leftSkillSlot.setSelected(false);
        dialog.leftSkillSlotHighlight.setVisibility(View.GONE);
    }
}
