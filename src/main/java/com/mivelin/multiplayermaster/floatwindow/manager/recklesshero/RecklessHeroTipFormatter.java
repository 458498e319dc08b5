/*
 * Builds localized notice strings for match events by formatting string resources. Block-destroy
 * tips depend on the block id and on what the destroyed cube's skill grants, goal tips use the
 * rank and the player's nickname, and the wizard tip uses two names. Block and goal tips return
 * null when no case applies.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import android.annotation.SuppressLint;

import com.mivelin.multiplayermaster.core.model.recklesshero.RecklessHeroSkill;
import com.mivelin.multiplayermaster.floatwindow.R.StringRes;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.BlockDestroyInfo;
import com.mivelin.multiplayermaster.floatwindow.manager.recklesshero.gaming.GoalInfo;
import com.mivelin.multiplayermaster.floatwindow.players.PlayerListManager;
import com.mivelin.multiplayermaster.mainexport.AppContext;

public class RecklessHeroTipFormatter {
    /**
     * Scans the skill manager's list for the first skill whose name equals the given one, blocking
     * until the result is known. With no match, first() fails with NoSuchElementException.
     */
    public static RecklessHeroSkill getSkill(String name) {
        return (RecklessHeroSkill) rx.Observable.from(RecklessHeroSkillManager.getInstance().getSkills())
                .filter(SkillNameFilter.create(name)).first().toBlocking().first();
    }

    @SuppressLint("DefaultLocale")
    public static String getBlockDestroyTip(BlockDestroyInfo info) {
        String tip = null;
        // Block 100 gives the barrier tip. Block 129 looks up the granted skill and prefers its
        // first buff (duration, name) over its first inventory item (count, name). Other ids, or a
        // skill with neither, leave tip null.
        if (info.blockId == 100) {
            tip = AppContext.getApplication().getString(StringRes.reckless_hero_barrier_chip_destory_tip_text);
        }
        if (info.blockId == 129) {
            RecklessHeroSkill skill = getSkill(info.skillName);
            if (skill.buff != null && skill.buff.size() > 0) {
                tip = String.format(AppContext.getApplication().getString(StringRes.reckless_hero_cube_destory_buff_tip_text),
                        skill.buff.get(0).duration, skill.buff.get(0).customName);
            } else if (skill.inventory != null && skill.inventory.size() > 0) {
                tip = String.format(AppContext.getApplication().getString(StringRes.reckless_hero_cube_destory_inventory_tip_text),
                        skill.inventory.get(0).count, skill.inventory.get(0).customName);
            }
        }
        return tip;
    }

    public static String getGoalTip(GoalInfo info) {
        String tip = null;
        // Ranks 1, 2 and 3 each use their own resource, filled with the scorer's nickname; any
        // other rank returns null.
        if (info.rank == 1) {
            tip = String.format(AppContext.getApplication().getString(StringRes.reckless_hero_champin_tip_text),
                    PlayerListManager.getInstance().getNamesByClientId(info.clientId).nickName);
        }
        if (info.rank == 2) {
            tip = String.format(AppContext.getApplication().getString(StringRes.reckless_hero_second_tip_text),
                    PlayerListManager.getInstance().getNamesByClientId(info.clientId).nickName);
        }
        if (info.rank == 3) {
            tip = String.format(AppContext.getApplication().getString(StringRes.reckless_hero_third_tip_text),
                    PlayerListManager.getInstance().getNamesByClientId(info.clientId).nickName);
        }
        return tip;
    }

    public static String getWizardTip(String wizardName, String victimName) {
        return String.format(AppContext.getApplication().getString(StringRes.reckless_hero_wizard_tip_text), wizardName, victimName);
    }
}
