/*
 * Receives the vocation loaded for the killer and loads its icon into the respawn dialog's hero
 * image with Picasso. The head background drawable shows while the icon loads and also when
 * loading fails.
 */
package com.mivelin.multiplayermaster.floatwindow.ui.rightLayer.gameView.watchfort;

import com.mivelin.multiplayermaster.core.model.wov.Vocation;
import com.mivelin.multiplayermaster.floatwindow.AppResources;
import com.squareup.picasso.Picasso;

final class HeroIconAction implements rx.functions.Action1 {
    private final RespawnDialog dialog;

    private HeroIconAction(RespawnDialog dialog) {
        this.dialog = dialog;
    }

    public static rx.functions.Action1 create(RespawnDialog dialog) {
        return new HeroIconAction(dialog);
    }

    @Override
    public void call(Object o) {
        Vocation vocation = (Vocation) o;
        // A null vocation loads nothing, and the image keeps whatever it showed before.
        if (null != vocation) {
            Picasso.with(dialog.getContext())
                    .load(vocation.icon)
                    .placeholder(AppResources.DrawableRes.wf_hero_choose_head_bg)
                    .error(AppResources.DrawableRes.wf_hero_choose_head_bg)
                    .into(dialog.heroIcon);
        }
    }
}
