/*
 * Handles taps on the skill grid of SkillChooseDialog. It fills the details panel with the tapped
 * skill's name, description and unlock or progress condition, where what shows depends on lock
 * state, unlock type and whether a next-level condition exists. While the choice is not confirmed,
 * it then puts the skill into whichever slot is selected, through selectSkill, which ignores
 * locked or already chosen skills.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero;

import android.view.View;
import android.widget.AdapterView;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;
import com.mivelin.multiplayermaster.floatwindow.AppResources;

final class SkillItemClickListener implements AdapterView.OnItemClickListener {
    private final SkillChooseDialog dialog;

    private SkillItemClickListener(final SkillChooseDialog dialog) {
        this.dialog = dialog;
    }

    public static AdapterView.OnItemClickListener create(final SkillChooseDialog dialog) {
        return new com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.recklesshero.SkillItemClickListener(dialog);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final RecklessHeroSkill skill = dialog.skillMap.valueAt(position);

        dialog.skillNameTv.setText(skill.name);
        dialog.skillDetailTv.setText(skill.des);

        // The panel is shown first and hidden below in each case with no condition to display, so
        // every tap resets it.
        dialog.rightBottomLayout.setVisibility(View.VISIBLE);

        //解锁条件
        if (!skill.isUnlock) {
            dialog.conditionTitleTv.setText(dialog.context.getResources().getString(AppResources.StringRes.reckless_hero_unlock));
            // Locked skills: types 2 and 3 show fixed texts, type 1 shows next-level progress if a
            // condition exists, and any other type hides the panel.
            if (skill.unlockType == 2) {
                dialog.conditionDetailTv.setText(dialog.context.getResources().getString(AppResources.StringRes.reckless_hero_unlock_text));
            } else if (skill.unlockType == 3) {
                dialog.conditionDetailTv.setText(dialog.context.getResources().getString(AppResources.StringRes.reckless_hero_pay_unlock));
            } else if (skill.unlockType == 1) {
                if (org.apache.commons.lang3.StringUtils.isNotEmpty(skill.nextLevelCondition)) {
                    // Progress reads condition(current/target), e.g. 3 done of 10 gives
                    // "<condition>(3/10)".
                    dialog.conditionDetailTv.setText(skill.nextLevelCondition + "(" + skill.currentValue + "/" + skill.nextLevelTargetValue + ")");
                } else {
                    dialog.rightBottomLayout.setVisibility(View.GONE);
                }
            } else {
                dialog.rightBottomLayout.setVisibility(View.GONE);
            }
        } else {
            // Unlocked skills show next-level progress under a stats title, or no panel when no
            // further condition exists.
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(skill.nextLevelCondition)) {
                dialog.conditionTitleTv.setText(dialog.context.getResources().getString(AppResources.StringRes.reckless_hero_unlock_stats));
                dialog.conditionDetailTv.setText(skill.nextLevelCondition + "(" + skill.currentValue + "/" + skill.nextLevelTargetValue + ")");
            } else {
                dialog.rightBottomLayout.setVisibility(View.GONE);
            }
        }

        //尚未确认且数据已加载时才更新技能槽
        if (!dialog.confirmed && dialog.skillMap != null) {
            // The left slot is tested first; the slot listeners keep at most one slot selected, so
            // at most one branch applies.
            if (dialog.leftSkillSlot.isSelected()) {
                dialog.selectSkill(dialog.leftSkillSlot, position, skill);
            } else if (dialog.rightSkillSlot.isSelected()) {
                dialog.selectSkill(dialog.rightSkillSlot, position, skill);
            }
        }
    }
}
