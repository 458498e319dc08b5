package com.mivelin.multiplayermaster.floatwindow.manager.recklesshero;

import android.support.v4.f.a_2;

import com.mivelin.multiplayermaster.serverapi.netgen.rsp.TinyGameSkillsRsp;

/**
 * Builds skill to score progress, then takes the "Magicblocks" group as the main skill list and
 * removes it so only the other groups receive progress.
 */
final class SkillResultAction implements c.c.b_2 {

    private final RecklessHeroSkillManager owner;

    private SkillResultAction(RecklessHeroSkillManager owner) {
        this.owner = owner;
    }

    public static c.c.b_2 create(RecklessHeroSkillManager owner) {
        return new SkillResultAction(owner);
    }

    @Override
    public void call(Object o) {
        RecklessHeroSkillManager.SkillsHolder holder = (RecklessHeroSkillManager.SkillsHolder) o;
        a_2<String, Integer> progress = new a_2<>();
        if (holder.response.data != null && holder.response.data.size() > 0) {
            for (TinyGameSkillsRsp.DataBean dataBean : holder.response.data) {
                progress.put(dataBean.skill, dataBean.score);
            }
        }
        owner.skills = holder.skillInfo.data.get("Magicblocks");
        holder.skillInfo.data.remove("Magicblocks");
        owner.applyProgress(progress, holder.skillInfo.data);
        // Must follow applyProgress so the count reflects the updated unlock flags.
        owner.recountUnlocked();
    }
}
