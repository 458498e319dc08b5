/*
 * Final step of fetchSkills: turns the service response into a map from skill to score, takes the
 * Magicblocks list as the manager's skill list, passes the remaining groups to applyProgress, and
 * then recounts unlocked skills.
 */
package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import android.support.v4.util.ArrayMap;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.TinyGameSkillsRsp;

final class SkillResultAction implements rx.functions.Action1 {

    private final RecklessHeroSkillManager owner;

    private SkillResultAction(RecklessHeroSkillManager owner) {
        this.owner = owner;
    }

    public static rx.functions.Action1 create(RecklessHeroSkillManager owner) {
        return new SkillResultAction(owner);
    }

    @Override
    public void call(Object o) {
        RecklessHeroSkillManager.SkillsHolder holder = (RecklessHeroSkillManager.SkillsHolder) o;
        ArrayMap<String, Integer> progress = new ArrayMap<>();
        if (holder.response.data != null && holder.response.data.size() > 0) {
            for (TinyGameSkillsRsp.DataBean dataBean : holder.response.data) {
                // A repeated skill name keeps the later score.
                progress.put(dataBean.skill, dataBean.score);
            }
        }
        owner.skills = holder.skillInfo.data.get("Magicblocks");
        // Removing the list here keeps it out of the groups that fill skillsByKey.
        holder.skillInfo.data.remove("Magicblocks");
        owner.applyProgress(progress, holder.skillInfo.data);
        // Counting runs after applyProgress, so it sees the filled skillsByKey.
        owner.recountUnlocked();
    }
}
